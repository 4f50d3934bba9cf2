/*
 * Implementations add their own fields to a Request through appendParametrs and give the action
 * code; being Parcelable, they can travel in bundles.
 */
package ru.taltavia.faktura.multibank.model.freport;

import android.os.Parcelable;

import ru.taltavia.faktura.multibank.api.datadroid.request.Request;

/**
 * Event-specific part of a user action log request.
 */
public interface FReportParams extends Parcelable {

    void appendParametrs(Request request);

    String getActionCode();
}
