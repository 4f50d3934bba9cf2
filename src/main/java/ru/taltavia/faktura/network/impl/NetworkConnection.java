/*
 * Binds one Request to an optional Handler and ResultReceiver and runs it on the calling thread
 * through NetworkConnectionImpl. Here the handler receives only upload progress. execute never
 * calls sendSuccess or sendFailure; it returns the parsed bundle or throws one of the three
 * request exceptions.
 */
package ru.taltavia.faktura.network.impl;

import android.os.Bundle;
import android.os.ResultReceiver;

import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Runs one request synchronously; upload progress is reported through the handler, when there is
 * one.
 */
public class NetworkConnection {

    public enum Method {
        GET, POST
    }

    /**
     * Delivers results to a ResultReceiver; codes are 0 success, 1 connection, 2 data, 3 custom
     * error and 4 progress.
     */
    public interface Handler {
        Bundle sendSuccess(ResultReceiver receiver, Bundle bundle, Request newRequest);

        /**
         * bytes is the running total sent so far, not the size of the last chunk.
         */
        Bundle sendProgress(ResultReceiver receiver, double bytes);

        Bundle sendFailure(ResultReceiver receiver, Exception exception, Request newRequest, int type);
    }

    private final Handler handler;
    private final ResultReceiver receiver;
    private final Request request;

    public NetworkConnection(Handler handler, ResultReceiver receiver, Request request) {
        this.handler = handler;
        this.receiver = receiver;
        this.request = request;
    }

    public Bundle execute() throws ConnectionException, DataException, CustomRequestException {
        return NetworkConnectionImpl.execute(request, new NetworkConnectionImpl.ProgressListener() {
            @Override
            public void onProgress(double bytes) {
                // Without a handler, progress is dropped and the upload goes on unchanged.
                if (handler != null) {
                    handler.sendProgress(receiver, bytes);
                }
            }
        });
    }
}
