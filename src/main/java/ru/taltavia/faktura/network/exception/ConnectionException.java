/*
 * Signals a server connection problem and carries an HTTP status code and, for redirects, a target
 * URL. Integer messages are string resource ids resolved by
 * ResourcesException.getMessage(Context).
 */
package ru.taltavia.faktura.network.exception;

/**
 * Исключение, сообщающее о проблемах с соединением с сервером
 */
public final class ConnectionException extends ResourcesException {

    private static final long serialVersionUID = 8332239194179834181L;
    /**
     * Stays -1 unless the status or redirect constructor sets it.
     */
    private int mStatusCode = -1;
    private String mRedirectionUrl;

    public ConnectionException(final int detailMessage) {
        super(detailMessage);
    }

    public ConnectionException(final int detailMessage, final int pStatusCode) {
        super(detailMessage);
        mStatusCode = pStatusCode;
    }

    public ConnectionException(final int detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Fixes the status at 301. The message is literal text, not a resource id.
     */
    public ConnectionException(final String detailMessage, final String redirectionUrl) {
        super(detailMessage);
        mRedirectionUrl = redirectionUrl;
        mStatusCode = 301;
    }

    public String getRedirectionUrl() {
        return mRedirectionUrl;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
