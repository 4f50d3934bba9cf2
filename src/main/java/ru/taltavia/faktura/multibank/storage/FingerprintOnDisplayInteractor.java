/*
 * A plain volatile flag rather than a stream: a write made by update is seen at once by value() on
 * any thread.
 */
package ru.taltavia.faktura.multibank.storage;

public class FingerprintOnDisplayInteractor implements IFingerprintOnDisplayInteractor {

    private volatile boolean onDisplay;

    @Override
    public void update(boolean onDisplay) {
        this.onDisplay = onDisplay;
    }

    @Override
    public boolean value() {
        return onDisplay;
    }
}
