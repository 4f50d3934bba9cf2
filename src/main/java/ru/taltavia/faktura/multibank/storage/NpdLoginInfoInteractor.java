/*
 * LoginResponseInteractor writes the field when a response carries NPD info.
 */
package ru.taltavia.faktura.multibank.storage;

import ru.taltavia.faktura.multibank.model.NpdLoginInfo;

public class NpdLoginInfoInteractor implements INpdLoginInfoInteractor {

    /**
     * volatile, so a value written on one thread is seen by value on another.
     */
    private volatile NpdLoginInfo npdLoginInfo;

    @Override
    public void update(NpdLoginInfo npdLoginInfo) {
        this.npdLoginInfo = npdLoginInfo;
    }

    @Override
    public NpdLoginInfo value() {
        return npdLoginInfo;
    }
}
