/*
 * Lets a fragment run its own open and close animations and tell callers how long they take.
 */
package ru.taltavia.faktura.multibank.ui.animation;

/**
 * A fragment that animates its own opening and closing.
 */
public interface FragmentAnimation {

    /** How long the animations run, in milliseconds. */
    long getAnimTime();

    void onOpen();

    void onClose();
}
