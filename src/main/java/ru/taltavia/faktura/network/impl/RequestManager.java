/*
 * Sends a Request to RequestService in an Intent together with a RequestReceiver, and falls back
 * to a WorkManager job when the service cannot be started. The service gets a parcelled copy
 * without listeners. The receiver stays in this process with the live Request. For each result
 * code it stores the result bundle on that request and calls every listener, so callers only add
 * listeners and call execute.
 */
package ru.taltavia.faktura.network.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.ResourcesException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.network.service.RequestService;
import ru.taltavia.faktura.network.workmanager.RequestWorkManager;
import ru.taltavia.faktura.utils.DataHelper;

/**
 * Sends requests through RequestService and hands the outcome to the listeners added to each
 * request, on the main thread.
 */
public class RequestManager {

    private final Context context;

    public RequestManager(Context context) {
        // The application context, so neither the manager nor its receivers hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void execute(Request request) {
        RequestReceiver receiver = new RequestReceiver(context, request);
        Intent intent = new Intent(context, RequestService.class);
        // The request goes in as a parcel, so the service works on a copy whose listener list is
        // empty.
        intent.putExtra(RequestService.INTENT_EXTRA_REQUEST, request);
        intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, receiver);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // A service cannot be started while the app is in the background: the same work runs
            // as a WorkManager job, which takes the request and receiver from DataHelper.
            DataHelper.putRequest(request, receiver);
            // The job receives only this flag in its input data; the request and receiver travel
            // through DataHelper.
            Data input = new Data.Builder().putBoolean(RequestWorkManager.IS_BACKGROUND, true).build();
            WorkManager.getInstance(context)
                    .enqueue(new OneTimeWorkRequest.Builder(RequestWorkManager.class).setInputData(input).build());
        }
    }

    /**
     * Keeps the original request, so its listeners get the result.
     */
    public static class RequestReceiver extends ResultReceiver {

        private final Context context;
        private final Request request;

        RequestReceiver(Context context, Request request) {
            // A main-looper handler makes onReceiveResult run on the main thread, whichever thread
            // sends the result.
            super(new Handler(Looper.getMainLooper()));
            this.context = context;
            this.request = request;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Progress leaves the stored bundle untouched, so getBundle still holds the last real
            // answer.
            if (resultCode == 4) {
                // Upload progress: no listener follows it.
                return;
            }
            // Stored before any listener runs, so a listener calling getBundle sees this answer;
            // failures store their bundle too.
            request.setBundle(resultData);
            // A null bundle, or one without this extra, gives a null error.
            Object error = resultData == null ? null : resultData.getSerializable("com.ftc.faktura.extra.error");
            // A copy, so listeners may detach themselves while being notified.
            for (RequestListener listener : new ArrayList<>(request.getListeners())) {
                switch (resultCode) {
                    case 0:
                        listener.onRequestFinished(request, resultData);
                        break;
                    case 3:
                        // If the extra is missing, the listener gets a null exception.
                        listener.onRequestCustomError(request, (CustomRequestException) error);
                        break;
                    default:
                        // Connection (1) and data (2) failures both end in a message to show.
                        String message = error instanceof ResourcesException
                                ? ((ResourcesException) error).getMessage(context)
                                : null;
                        listener.onRequestConnectionError(request,
                                message != null ? message : context.getString(R.string.server_error_no_code));
                        break;
                }
            }
        }
    }
}
