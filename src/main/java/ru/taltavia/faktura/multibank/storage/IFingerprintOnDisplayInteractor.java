/*
 * Read synchronously through value(); there is no stream to subscribe to.
 */
package ru.taltavia.faktura.multibank.storage;

/**
 * Whether the fingerprint prompt is on screen.
 */
public interface IFingerprintOnDisplayInteractor {

    void update(boolean onDisplay);

    boolean value();
}
