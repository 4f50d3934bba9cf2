package ru.taltavia.faktura.multibank.ui;

/**
 * A screen that may handle the back button itself.
 */
public interface BackInterface {

    /** @return true when the screen handled back, so the activity must not go back. */
    boolean customBackBehaviour();
}
