/*
 * Reports invalid input data, using a resource id or a literal message. AbstractSession catches it
 * when KeyStoreClient encryption or decryption fails.
 */
package ru.taltavia.faktura.network.exception;

/**
 * Исключение, сообщающее об ошибке входных данных
 */
public final class DataException extends ResourcesException {

    private static final long serialVersionUID = -2714763392600136373L;

    public DataException(final int detailMessage) {
        super(detailMessage);
    }

    public DataException(final String detailMessage) {
        super(detailMessage);
    }

    public DataException(final int detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

}
