/*
 * RequestManager.RequestReceiver drives these callbacks: for every delivered answer each listener
 * gets exactly one call, finished for code 0, custom error for code 3 and connection error for any
 * other code except progress.
 */
package ru.taltavia.faktura.network.listener;

import android.os.Bundle;

import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Receives the outcome of a request on the main thread.
 */
public interface RequestListener {

    void onRequestFinished(Request request, Bundle resultData);

    /**
     * The server could not be reached or its answer could not be read; message is ready to show.
     */
    void onRequestConnectionError(Request request, String message);

    /**
     * The server answered with a non-zero result code.
     */
    void onRequestCustomError(Request request, CustomRequestException exception);
}
