/*
 * Builds the POST calls that manage the user's push notification devices and turns every answer
 * into one device list. The four factories each pick an endpoint and add their own parameters on
 * top of the bank id and instance id that the private constructor always appends. Only add depends
 * on a push id: when none is stored it leaves pushId out and sets an action on the request
 * instead, and preprocess is the step that obtains, stores and appends one. parse reads the same
 * devices array whatever endpoint was called, so callers always find the list under RESULT.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.NotificationDevice;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The user's devices registered for push notifications: listing them, choosing the one that gets
 * them, removing one and adding this device. Every call answers with the devices as they are
 * after it, an ArrayList of NotificationDevice under RESULT.
 */
public class NotificationDevicesRequest extends Request {

    public static final String LIST_URL = "json/getPushDevices";
    public static final String SELECT_URL = "json/selectPushDevice";
    public static final String DELETE_URL = "json/deletePushDevice";
    public static final String ADD_URL = "json/addPushDevice";
    /**
     * Bundle key of the parsed device list, the same for all four endpoints.
     */
    public static final String RESULT = "push_devices";

    /**
     * Parameter name shared by add, which sends a stored id, and by preprocess, which sends a
     * freshly obtained one.
     */
    private static final String PUSH_ID = "pushId";

    public static NotificationDevicesRequest list() {
        return new NotificationDevicesRequest(LIST_URL);
    }

    /**
     * The target device goes as deviceInstanceId, separate from the instanceId the constructor
     * adds from the session.
     */
    public static NotificationDevicesRequest select(String deviceInstanceId) {
        NotificationDevicesRequest request = new NotificationDevicesRequest(SELECT_URL);
        request.appendParameter("deviceInstanceId", deviceInstanceId);
        return request;
    }

    public static NotificationDevicesRequest delete(String deviceInstanceId) {
        NotificationDevicesRequest request = new NotificationDevicesRequest(DELETE_URL);
        request.appendParameter("deviceInstanceId", deviceInstanceId);
        return request;
    }

    /**
     * Adds this device under the name the user gave; its push token is fetched first when none is
     * stored yet.
     */
    public static NotificationDevicesRequest add(String name) {
        NotificationDevicesRequest request = new NotificationDevicesRequest(ADD_URL);
        request.appendParameter("name", name);
        // Manufacturer and model are joined with one space, so a manufacturer "A" and model "B"
        // are sent as "A B".
        request.appendParameter("model", Build.MANUFACTURER + " " + Build.MODEL);
        String pushId = FcmRegisterHelper.getRegistrationId();
        // With a null or empty stored id nothing is sent under pushId here; action 0 is set
        // instead, and preprocess supplies the id.
        if (TextUtils.isEmpty(pushId)) {
            request.addActions(0);
        } else {
            request.appendParameter(PUSH_ID, pushId);
        }
        return request;
    }

    private NotificationDevicesRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        // Every call carries the selected bank and the session instance id, appended before any
        // factory parameter.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("instanceId", Session.getInstanceId());
    }

    @Override
    public Bundle preprocess() throws ConnectionException {
        // Registers for a push id, stores it, then appends it under PUSH_ID; returning null adds
        // nothing to the result.
        String pushId = FcmRegisterHelper.register();
        FcmRegisterHelper.storeRegistrationId(pushId);
        appendParameter(PUSH_ID, pushId);
        return null;
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // When processErrors gives null, array stays null and the loop never runs, so RESULT holds
        // an empty list rather than being absent.
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("devices");
        ArrayList<NotificationDevice> devices = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries NotificationDevice.parse returns null for are dropped: an array of three
            // with one unreadable entry yields two devices.
            NotificationDevice device = NotificationDevice.parse(array.optJSONObject(i));
            if (device != null) {
                devices.add(device);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(RESULT, devices);
        return bundle;
    }

    /* Parcelable */
    private NotificationDevicesRequest(final Parcel in) {
        super(in);
    }

    /**
     * Lets the request be recreated from a parcel as this subclass, so its own parse and
     * preprocess still apply.
     */
    public static final Parcelable.Creator<NotificationDevicesRequest> CREATOR = new Parcelable.Creator<NotificationDevicesRequest>() {
        public NotificationDevicesRequest createFromParcel(final Parcel in) {
            return new NotificationDevicesRequest(in);
        }

        public NotificationDevicesRequest[] newArray(final int size) {
            return new NotificationDevicesRequest[size];
        }
    };
}
