/*
 * Downloads a bank file through the file/download endpoint and saves the byte stream into the
 * device's public Downloads folder. Static helpers encode the document type and ids as URI query
 * strings. newInstance parses such a string, and the constructor turns every query pair into a
 * POST parameter next to bankId. parseIs writes the stream to a new file and puts its content Uri
 * into the result bundle, while parse only checks a text reply for errors. The target file name
 * travels with the request through parceling.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.FileUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DownloadFile extends Request {

    private static final String URL = "file/download";

    public static final String DOC_PAPERLESS = "DOC_PAPERLESS";
    private static final String CREDIT_APPLICATION = "CREDIT_APPLICATION";
    public static final String DOC_TO_SIGN = "DOC_TO_SIGN";
    public static final String ACCOUNT_PRODUCT = "ACCOUNT_PRODUCT";
    public static final String FREE_DOC = "FREE_DOC";
    public static final String RESULT = "file_downloaded_result";

    private String fileName;

    /**
     * Returns null when docType is null, which newInstance then also turns into null. Numbers are
     * sent as text: docId 42 and index 0 are added as the values "42" and "0".
     */
    public static String getParametersForDownloadAccountFile(String docType, long docId, String fileName, int index) {
        return docType != null ? new Uri.Builder()
                .appendQueryParameter("docType", docType)
                .appendQueryParameter("docId", docId + "")
                .appendQueryParameter("fileName", fileName)
                .appendQueryParameter("index", index + "")
                .build().toString() : null;
    }

    public static String getParametersForCreditFile(String docId) {
        return new Uri.Builder()
                .appendQueryParameter("docType", CREDIT_APPLICATION)
                .appendQueryParameter("docId", docId)
                .build().toString();
    }

    public static String getParametersForDocumentToSignFile(String docId) {
        return new Uri.Builder()
                .appendQueryParameter("docType", DOC_TO_SIGN)
                .appendQueryParameter("docId", docId)
                .build().toString();
    }

    public static String getParametersForPaperlessDocument(String docGuid) {
        return new Uri.Builder()
                .appendQueryParameter("docType", DOC_PAPERLESS)
                .appendQueryParameter("docGuid", docGuid)
                .build().toString();
    }

    /**
     * A null or empty parameter string yields no request, so callers must handle null.
     */
    public static DownloadFile newInstance(String fileName, String parameters) {
        return parameters != null && !parameters.isEmpty() ? new DownloadFile(fileName, Uri.parse(parameters)) : null;
    }

    private DownloadFile(String fileName, Uri parameters) {
        super(URL, NetworkConnection.Method.POST);
        setContentType(android.R.raw.loaderror);
        appendParameter("bankId", BanksHelper.getSelectedBankId());

        // Every query pair becomes a parameter, so the docType and ids set by the helper methods
        // reach the server as request parameters.
        for (String param : parameters.getQueryParameterNames()) {
            appendParameter(param, parameters.getQueryParameter(param));
        }

        this.fileName = fileName;
    }

    @Override
    public Bundle parse(String json) throws CustomRequestException {
        // Only error checking is done on a text reply. A JSONException is reported through
        // FakturaApp.crashlytics and swallowed, so the method returns null unless another
        // exception is thrown.
        try {
            ErrorHandler.processErrors(json);
        } catch (JSONException jsonex) {
            FakturaApp.crashlytics.recordException(jsonex);
        }
        return null;
    }

    @Override
    public boolean parseIs(InputStream inputStream, Bundle resultBundle) {
        Uri uriToFile;
        // Before Android 10, the file is created directly in the public Downloads directory and
        // exposed through a FileProvider Uri. From Android 10 on, a MediaStore Downloads entry is
        // inserted instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(downloadsDir, fileName);

            try {
                // Name clashes are resolved by numbering. If report.pdf exists, report(1).pdf,
                // then report(2).pdf and so on are tried until a free name is found. A name
                // without a dot stops the loop and keeps the original path.
                if (file.exists()) {
                    int fileCount = 1;

                    while (file.exists()) {
                        String[] splitFileName = fileName.split("\\.");
                        if (splitFileName.length > 1) {
                            String name = splitFileName[0];
                            String ext = splitFileName[splitFileName.length - 1];

                            file = new File(downloadsDir, name + "(" + fileCount + ")" + "." + ext);
                            fileCount++;
                        } else {
                            break;
                        }
                    }
                }

                // Any failure here, including in the loop above, is reported and ends the download
                // with false before anything is written.
                file.createNewFile();
            } catch (Exception e) {
                FakturaApp.crashlytics.recordException(e);
                e.printStackTrace();
                return false;
            }

            uriToFile = FileProvider.getUriForFile(FakturaApp.getContext(),
                    "ru.taltavia.faktura.vitabank.provider",
                    file);
        } else {
            ContentResolver resolver = FakturaApp.getAppContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            uriToFile = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        }

        try {
            // The stream is copied to whichever Uri was chosen above; the Uri is put into the
            // bundle under RESULT only after the copy succeeds.
            FileUtils.recordStreamByUri(inputStream, uriToFile);
            resultBundle.putParcelable(RESULT, uriToFile);
        } catch (IOException e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // fileName follows the base state, matching the read order in the parcel constructor.
        dest.writeString(fileName);
    }

    private DownloadFile(Parcel parcel) {
        super(parcel);
        fileName = parcel.readString();
    }

    public static final Parcelable.Creator<DownloadFile> CREATOR = new Parcelable.Creator<DownloadFile>() {

        @Override
        public DownloadFile createFromParcel(Parcel source) {
            return new DownloadFile(source);
        }

        @Override
        public DownloadFile[] newArray(int size) {
            return new DownloadFile[size];
        }
    };
}
