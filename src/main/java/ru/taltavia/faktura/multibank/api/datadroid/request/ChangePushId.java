/*
 * Tells the server that this device's push registration id has changed, sending the old and new
 * ids with the session instance id. preprocess runs before sending. It returns an empty Bundle
 * when there is no stored id or when registering gives the same id. When the id differs, it adds
 * both ids and action 0 and returns null. parse checks the reply, then stores the new id locally.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ChangePushId extends Request {
    public static final String URL = "json/changePushId";
    private static final String OLD_PUSH_ID = "oldPushId";
    private static final String NEW_REG_ID = "newPushId";
    private static final String INSTANCE_ID = "instanceId";

    public ChangePushId() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter(INSTANCE_ID, Session.getInstanceId());
        addActions(1);
    }

    @Override
    public Bundle preprocess() throws ConnectionException {
        String oldId = FcmRegisterHelper.getRegistrationId();
        // With no stored id there is nothing to replace, so an empty Bundle comes back and no ids
        // are added.
        if (TextUtils.isEmpty(oldId)) return new Bundle();
        FakturaApp.crashlytics.log("DROID-10274, ChangePushId: " + 34 + " ");
        // register() is called on every run that has a stored id, even when the result turns out
        // unchanged.
        String newId = FcmRegisterHelper.register();
        // oldId is non-empty here, so equals is called on a non-null value; a null newId counts as
        // a change.
        if (!oldId.equals(newId)) {
            appendParameter(NEW_REG_ID, newId);
            appendParameter(OLD_PUSH_ID, oldId);
            addActions(0);
        } else {
            return new Bundle();
        }
        return null;
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);

        // The new id is stored only after processErrors returns, so a reply that makes it throw
        // leaves the old id in place.
        FcmRegisterHelper.storeRegistrationId(getParameterValue(NEW_REG_ID));
        return null;
    }

    /* Parcelable */
    private ChangePushId(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChangePushId> CREATOR = new Parcelable.Creator<ChangePushId>() {
        public ChangePushId createFromParcel(final Parcel in) {
            return new ChangePushId(in);
        }

        public ChangePushId[] newArray(final int size) {
            return new ChangePushId[size];
        }
    };
}
