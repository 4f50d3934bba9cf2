package ru.taltavia.faktura.multibank.storage;

import ru.taltavia.faktura.multibank.model.NpdLoginInfo;

/**
 * Holds the self-employed (NPD) login info of the last login.
 */
public interface INpdLoginInfoInteractor {

    void update(NpdLoginInfo npdLoginInfo);

    /**
     * Null where the last login brought none.
     */
    NpdLoginInfo value();
}
