/*
 * Attaches a FileInfo so the file is sent together with the selected bank id and an optional
 * index. It then reads the server's fileName from the JSON answer into a Bundle. The key is the
 * literal saved_bundle_data rather than a class constant, so callers must use that same string.
 * The Parcel constructor and CREATOR restore the request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * Uploads a file as multipart form data. The name the server stores the file under is returned in
 * "saved_bundle_data", to be sent with the document that uses the file.
 */
public class UploadFile extends Request {

    private static final String URL = "file/upload";

    /**
     * @param index position of the file among a form's files, like DownloadFile's index;
     *              Integer.MIN_VALUE when the file belongs to no form, and then none is sent
     */
    public UploadFile(FileInfo fileInfo, int index) {
        super(URL, NetworkConnection.Method.POST);
        // The file is attached before any form parameter is added, so it is part of the request
        // from construction on.
        setFileInfo(fileInfo);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // Only Integer.MIN_VALUE counts as no index. An index of 0, or any other negative value,
        // is still sent.
        if (index != Integer.MIN_VALUE) {
            appendParameter("index", index);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The value is null when processErrors yields no JSON; otherwise it is whatever
        // getNullableString reads from "fileName".
        bundle.putString("saved_bundle_data", json == null ? null : JsonParser.getNullableString(json, "fileName"));
        return bundle;
    }

    /* Parcelable */
    private UploadFile(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UploadFile> CREATOR = new Parcelable.Creator<UploadFile>() {
        public UploadFile createFromParcel(final Parcel in) {
            return new UploadFile(in);
        }

        public UploadFile[] newArray(final int size) {
            return new UploadFile[size];
        }
    };
}
