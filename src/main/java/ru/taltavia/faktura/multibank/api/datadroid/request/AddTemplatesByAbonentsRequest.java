/*
 * Sends the chosen services as a JSON body that asks the server to create payment templates for
 * them, then reports how many were sent. The constructor builds requestObject with one entry per
 * service under "list" and records the count. parse checks the reply for errors, broadcasts a
 * local "get_new_temp" intent and returns the count under URL. writeToParcel writes count after
 * the parent state, and the Parcel constructor reads it back in that same order.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.FoundService;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class AddTemplatesByAbonentsRequest extends JsonRequest {

    public static final String URL = "json/addTemplatesByAbonents";
    /**
     * Holds the size of the list given to the constructor, or 0 for null; parse returns it without
     * reading any number from the reply.
     */
    private int count;

    public AddTemplatesByAbonentsRequest(ArrayList<FoundService> selectedServices) {
        super(URL, NetworkConnection.Method.POST);
        requestObject = new JsonObject();
        // For a null or empty list the body stays an empty object with no "list" key.
        if (selectedServices != null && !selectedServices.isEmpty()) {
            JsonArray arr = new JsonArray();
            for (FoundService srv : selectedServices) {
                JsonObject obj = new JsonObject();
                obj.addProperty("serviceId", srv.getServiceId());
                obj.addProperty("instanceId", srv.getInstanceId());
                obj.addProperty("accNumber", srv.getAccNumber());
                obj.addProperty("templateName", srv.getDefaultTemplateName());
                arr.add(obj);
            }
            requestObject.add("list", arr);
        }
        // Example: three selected services give count 3 and a "list" array of three objects.
        this.count = selectedServices == null ? 0 : selectedServices.size();
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // The broadcast comes after the error check, so a reply that makes processErrors throw
        // sends no broadcast.
        LocalBroadcastManager.getInstance(FakturaApp.getContext()).sendBroadcast(new Intent("get_new_temp"));
        Bundle data = new Bundle();
        data.putInt(URL, count);
        return data;
    }

    /* Parcelable */
    private AddTemplatesByAbonentsRequest(final Parcel in) {
        super(in);
        // Reads the parent fields first and then count, matching the write order in writeToParcel.
        count = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(count);
    }

    public static final Parcelable.Creator<AddTemplatesByAbonentsRequest> CREATOR =
            new Parcelable.Creator<AddTemplatesByAbonentsRequest>() {
        public AddTemplatesByAbonentsRequest createFromParcel(final Parcel in) {
            return new AddTemplatesByAbonentsRequest(in);
        }

        public AddTemplatesByAbonentsRequest[] newArray(final int size) {
            return new AddTemplatesByAbonentsRequest[size];
        }
    };
}
