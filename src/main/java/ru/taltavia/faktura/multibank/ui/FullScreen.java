/*
 * Asked at call time, so a screen can change its answer.
 */
package ru.taltavia.faktura.multibank.ui;

/**
 * Marks a screen that draws over the whole window, without the activity's toolbar.
 */
public interface FullScreen {

    boolean isFullScreen();
}
