/*
 * The main-page notice call sends the selected bank id, and parse stores the parsed application,
 * or null, under ON_MAIN_URL. The other credit requests send a local broadcast with
 * UPDATE_APPLICATION_ON_MAIN. A screen registers an UpdateReceiver with getUpdateFilter, and the
 * receiver calls back its host's updateApplicationOnMain. The host then typically runs this
 * request again.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the credit application shown as a notice on the main page. It also defines the broadcast
 * that credit requests send when an application changes, and the receiver that reloads the notice.
 */
public class CreditApplicationsRequest extends Request {

    /**
     * Also the Bundle key of the parsed application.
     */
    public static final String ON_MAIN_URL = "json/creditApplicationOnMain";
    /** Sent by SendCreditFormRequest and the credit application actions. */
    public static final String UPDATE_APPLICATION_ON_MAIN = "upd_m_app";

    /**
     * Only factory; the private constructor takes the path so the same setup can serve any path.
     */
    public static CreditApplicationsRequest getApplicationOnMain() {
        return new CreditApplicationsRequest(ON_MAIN_URL);
    }

    /**
     * The selected bank id is read when the request is built.
     */
    private CreditApplicationsRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // No object means there is no application to show, and null is stored.
        bundle.putParcelable(ON_MAIN_URL, json == null ? null : CreditApplicationOnMain.parse(json));
        return bundle;
    }

    /**
     * An intent with no categories, like the ones the credit requests send, still matches a filter
     * that lists CATEGORY_DEFAULT.
     */
    public static IntentFilter getUpdateFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_APPLICATION_ON_MAIN);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        return intentFilter;
    }

    /**
     * Implemented by the screen that shows the notice; the receiver calls it on every matching
     * broadcast.
     */
    public interface CreditApplicationHost {
        void updateApplicationOnMain();
    }

    /**
     * Holds a strong reference to its host for as long as it is registered.
     */
    public static class UpdateReceiver<T extends CreditApplicationHost> extends BroadcastReceiver {
        private final T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so a receiver registered with a wider filter still
            // reacts only to this action.
            if (UPDATE_APPLICATION_ON_MAIN.equals(intent.getAction())) {
                host.updateApplicationOnMain();
            }
        }
    }

    /* Parcelable */
    private CreditApplicationsRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<CreditApplicationsRequest> CREATOR = new Parcelable.Creator<CreditApplicationsRequest>() {
        public CreditApplicationsRequest createFromParcel(final Parcel in) {
            return new CreditApplicationsRequest(in);
        }

        public CreditApplicationsRequest[] newArray(final int size) {
            return new CreditApplicationsRequest[size];
        }
    };
}
