/*
 * Builds the POST that loads PFM tape operations for the selected bank, sending a count and
 * optionally a date range and a category, and parses the answer into one PfmOperationsList. It
 * also holds the update protocol used across the package: other requests broadcast
 * UPDATE_OPERATIONS through LocalBroadcastManager, a screen registers an UpdateReceiver with
 * getUpdateFilter, and the receiver calls its host's updateOperations.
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
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the newest operations of the PFM tape (operation history) of all the user's products, of
 * a period and a category when they are given. It also defines the broadcast
 * sent when the history has changed, and the receiver that makes a host reload it.
 */
public class PfmTapeRequest extends Request {

    public static final String URL = "json/pfmTape";
    public static final String BUNDLE_OPERATIONS = "pfm.extra.operations";
    /**
     * Action of the local broadcast that PfmCategoriesRequest and RevokeRequest send after they
     * change the history.
     */
    public static final String UPDATE_OPERATIONS = "upd_pfm";

    /**
     * The same request as getOperations but with only the count, with no dates and no category.
     */
    public static PfmTapeRequest getFirstOperations(int count) {
        return new PfmTapeRequest(count);
    }

    /**
     * The operations dated from..to (server dates, both included), of the category with this code
     * when it is not null.
     */
    public static PfmTapeRequest getOperations(int count, String from, String to, String categoryCode) {
        PfmTapeRequest request = new PfmTapeRequest(count);
        // from and to are appended unconditionally, unlike the category, which is sent only when
        // not null.
        request.appendParameter("from", from);
        request.appendParameter("to", to);
        if (categoryCode != null) {
            request.appendParameter("categoryCode", categoryCode);
        }
        return request;
    }

    private PfmTapeRequest(int count) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("count", count);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null answer puts null under BUNDLE_OPERATIONS rather than leaving the key out.
        bundle.putParcelable(BUNDLE_OPERATIONS, json == null ? null : PfmOperationsList.parse(json));
        return bundle;
    }

    public static IntentFilter getUpdateFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_OPERATIONS);
        // An Intent with no categories, like the bare ones broadcast in this package, still
        // matches a filter that lists CATEGORY_DEFAULT.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        return intentFilter;
    }

    public interface UpdateHost {
        void updateOperations();
    }

    /**
     * Keeps a strong reference to its host, which stays reachable for as long as the receiver is
     * registered.
     */
    public static class UpdateReceiver<T extends UpdateHost> extends BroadcastReceiver {
        private final T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so a receiver registered with a wider filter reloads
            // only on this action.
            if (UPDATE_OPERATIONS.equals(intent.getAction())) {
                host.updateOperations();
            }
        }
    }

    /* Parcelable */
    private PfmTapeRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PfmTapeRequest> CREATOR = new Parcelable.Creator<PfmTapeRequest>() {
        public PfmTapeRequest createFromParcel(final Parcel in) {
            return new PfmTapeRequest(in);
        }

        public PfmTapeRequest[] newArray(final int size) {
            return new PfmTapeRequest[size];
        }
    };
}
