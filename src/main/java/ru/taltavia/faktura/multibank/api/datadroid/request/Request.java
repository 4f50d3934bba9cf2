/*
 * Thin base for the app's requests that extends the network library's Request and adds a
 * constructor choosing the HTTP method from a boolean; every constructor passes straight to the
 * superclass.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;

import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Base of the application's requests. A url without a scheme is relative to the service address.
 */
public abstract class Request extends ru.taltavia.faktura.network.request.Request {

    /**
     * A GET request.
     */
    protected Request(String url) {
        super(url);
    }

    protected Request(String url, NetworkConnection.Method method) {
        super(url, method);
    }

    /**
     * post chooses POST over GET.
     */
    protected Request(String url, boolean post) {
        // true maps to POST and false to GET.
        super(url, post ? NetworkConnection.Method.POST : NetworkConnection.Method.GET);
    }

    protected Request(Parcel in) {
        // Used by the subclasses' parcel constructors, which add no state of their own.
        super(in);
    }
}
