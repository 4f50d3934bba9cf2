/*
 * Base exception whose message is either an Android string resource id or literal text.
 */
package ru.taltavia.faktura.network.exception;

import android.content.Context;

public class ResourcesException extends Exception {

    /**
     * 0 means no resource id, which is the case when the String constructor is used.
     */
    private int message;

    public ResourcesException(int message) {
        this.message = message;
    }

    public ResourcesException(int message, Throwable cause) {
        super(cause);
        this.message = message;
    }

    public ResourcesException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Resolves the resource id through the context and returns null when the context is null. With
     * an id of 0 it returns the plain message instead, which is null for the integer-only
     * constructor.
     */
    public String getMessage(Context context) {
        if (message == 0) {
            return super.getMessage();
        } else {
            return context == null ? null : context.getString(message);
        }
    }
}
