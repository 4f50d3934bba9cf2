package ru.taltavia.faktura.common;

/**
 * A detector that is fed camera frames until it is stopped.
 */
public interface VisionImageProcessor {

    /** Stops the detector; frames that arrive later are dropped. */
    void stop();
}
