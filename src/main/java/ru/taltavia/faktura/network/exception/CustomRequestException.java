/*
 * A checked exception carrying an integer error code and an optional Bundle of details. setDetails
 * returns the same object, so it can be chained inside a throw statement.
 */
package ru.taltavia.faktura.network.exception;

import android.os.Bundle;

/**
 * Кастомное исключение с кодом ошибки
 */
public class CustomRequestException extends Exception {

    private static final long serialVersionUID = -7362924569876688909L;

    private int errorCode;
    private Bundle details;

    public CustomRequestException(final int errorCode) {
        this.errorCode = errorCode;
    }

    public CustomRequestException(final int errorCode, final String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CustomRequestException setDetails(Bundle details) {
        this.details = details;
        return this;
    }

    public Bundle getDetails() {
        return details;
    }
}
