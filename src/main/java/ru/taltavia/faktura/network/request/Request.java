/*
 * Base for one service call. Subclasses set the url and method in their constructor, add
 * parameters and override getBody, parse, parseIs or preprocess, or set a content type or file;
 * NetworkConnectionImpl reads all of these back when sending. Parameters are two parallel lists in
 * insertion order, so a name may repeat. Parcelling carries every field except the listeners, and
 * the random reqId survives the trip, so a copy in the service and the original holding the
 * listeners describe the same call.
 */
package ru.taltavia.faktura.network.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.utils.CoreApp;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * A call to the mobile web service: address, method and parameters, sent by NetworkConnection and
 * answered through parse. Listeners stay with this object and are not parcelled.
 */
public abstract class Request implements Parcelable {

    /**
     * One generator shared by every request.
     */
    private static final Random RANDOM = new Random();

    private final String url;
    private final NetworkConnection.Method method;
    /**
     * names and values are parallel: index i of one belongs to index i of the other, so every
     * change must touch both lists.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> values = new ArrayList<>();
    private final int reqId;
    private int actions;
    private int contentType;
    private String confirmDialogMessage;
    private Bundle bundle;
    private FileInfo fileInfo;
    /**
     * Not written to the parcel, so a parcelled copy starts with no listeners.
     */
    private final List<RequestListener> listeners = new ArrayList<>();

    protected Request(String url) {
        this(url, NetworkConnection.Method.GET);
    }

    protected Request(String url, NetworkConnection.Method method) {
        this.url = url;
        this.method = method;
        // Identifies this request to the server, so a repeat after a warning is matched to it.
        this.reqId = RANDOM.nextInt(Integer.MAX_VALUE);
    }

    protected Request(Parcel in) {
        url = in.readString();
        // The method travels by enum name; the read order here must match writeToParcel field for
        // field.
        method = NetworkConnection.Method.valueOf(in.readString());
        in.readStringList(names);
        in.readStringList(values);
        reqId = in.readInt();
        actions = in.readInt();
        contentType = in.readInt();
        confirmDialogMessage = in.readString();
        // The subclass's class loader is used so that classes stored in the bundle can be read
        // back.
        bundle = in.readBundle(getClass().getClassLoader());
        fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeString(url);
        dest.writeString(method.name());
        dest.writeStringList(names);
        dest.writeStringList(values);
        dest.writeInt(reqId);
        dest.writeInt(actions);
        dest.writeInt(contentType);
        dest.writeString(confirmDialogMessage);
        dest.writeBundle(bundle);
        dest.writeParcelable(fileInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Address of the mobile web service that relative request urls are resolved against. It is
     * the static-content prefix setting with its last segment replaced: "http://host/mobws_static"
     * gives "http://host/mobws/".
     */
    public static String getBaseUrl() {
        String staticPrefix = CoreApp.getAppContext().getString(R.string.mobws_static_url_prefix);
        // The prefix must contain a slash; everything after the last one is dropped. It is read
        // from resources on every call.
        return staticPrefix.substring(0, staticPrefix.lastIndexOf('/')) + "/mobws/";
    }

    /**
     * The server certificate is checked only when the service is reached over https.
     */
    public static boolean isSslValidationEnabled() {
        // Derived from getBaseUrl on every call, so it always follows the current resource
        // setting.
        return getBaseUrl().startsWith("https:");
    }

    public String getUrl() {
        return url;
    }

    public NetworkConnection.Method getMethod() {
        return method;
    }

    /**
     * Non-negative and below Integer.MAX_VALUE; two requests can draw the same value.
     */
    public int getReqId() {
        return reqId;
    }

    //<editor-fold desc="Parameters">
    public void appendParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    /**
     * Numbers and booleans are sent as their string form; null stays null.
     */
    public void appendParameter(String name, Object value) {
        // Example: true is sent as "true" and 5 as "5"; a null value is sent as an empty string.
        appendParameter(name, value == null ? null : String.valueOf(value));
    }

    /**
     * Appends every pair of a query string such as "a=1&b=2".
     */
    public void appendParameters(String params) {
        // The pairs pass through a map first, so a name repeated inside params collapses to its
        // last value, while parameters already on the request are kept.
        for (Map.Entry<String, String> entry : getParametersFromString(params).entrySet()) {
            appendParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Marks the request as confirmed by the user; a repeated call replaces the previous value.
     */
    public void setSure(boolean sure) {
        // Every earlier "sure" is removed first, so exactly one remains.
        removeParameter("sure");
        appendParameter("sure", sure);
    }

    /**
     * Value of the first parameter with this name, or null.
     */
    public String getParameterValue(String name) {
        // Only the first occurrence is read when a name repeats.
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    /**
     * The live list, not a copy; NetworkConnectionImpl copies it before adding its own parameters.
     */
    public List<String> getParameterNames() {
        return names;
    }

    public List<String> getParameterValues() {
        return values;
    }

    private void removeParameter(String name) {
        int index;
        // indexOf is searched again after each removal, and both lists lose the same index, so
        // pairing is kept while all occurrences go.
        while ((index = names.indexOf(name)) >= 0) {
            names.remove(index);
            values.remove(index);
        }
    }

    /**
     * Decodes a url-encoded query string; a later pair with the same name wins.
     */
    protected static Map<String, String> getParametersFromString(String params) {
        Map<String, String> result = new LinkedHashMap<>();
        if (params == null || params.isEmpty()) {
            return result;
        }
        // Only a leading "?" is stripped; anything before a "?" elsewhere stays part of the first
        // name.
        String query = params.startsWith("?") ? params.substring(1) : params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Example: "a=1&flag&b=x%20y" gives a="1", flag="" and b="x y"; empty pairs from "&&"
            // are skipped.
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                result.put(name, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    /**
     * Body sent as application/json instead of form fields; null for form requests.
     */
    public String getBody() {
        // Returning non-null turns a POST from a form into a JSON body and moves its parameters
        // into the query string.
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Additional actions">
    /**
     * Records an extra step (by its bit number) that this request needs; see needAdditionalActions.
     */
    protected void addActions(int action) {
        // action is a bit position: addActions(0) and addActions(2) give 1 | 4 = 5. Java keeps
        // only the low five bits of the shift, so 32 lands on the same bit as 0.
        actions |= 1 << action;
    }

    /**
     * 0 when no extra step is needed; otherwise preprocess runs before sending, and a changed
     * value after the call means the request itself was changed.
     */
    public int needAdditionalActions() {
        // The raw bit mask built by addActions.
        return actions;
    }

    /**
     * Runs on the worker thread before sending. A non-null result is the final answer and the
     * request is not sent.
     */
    public Bundle preprocess() throws ConnectionException, DataException {
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Response">
    // A request whose answer carries nothing for the app (a log entry such as LogErrorRequest) keeps
    // this default: no result.
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        return null;
    }

    /**
     * Non-zero marks a request whose answer is a file; it is then read with parseIs unless the
     * server answers with JSON.
     */
    protected void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * Reads a binary answer into resultBundle; false when it could not be handled.
     */
    public boolean parseIs(InputStream inputStream, Bundle resultBundle) {
        // With this default, a request that sets a content type but does not override parseIs
        // fails with DataException whenever the answer is not JSON.
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="File upload">
    /**
     * A request with a file is sent as multipart/form-data with the file in the "file" part.
     */
    protected void setFileInfo(FileInfo fileInfo) {
        // A file takes precedence over getBody when sending.
        this.fileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }
    //</editor-fold>

    public String getConfirmDialogMessage() {
        return confirmDialogMessage;
    }

    protected void setConfirmDialogMessage(String confirmDialogMessage) {
        this.confirmDialogMessage = confirmDialogMessage;
    }

    /**
     * Extras of the last answer delivered for this request.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        // Set by RequestReceiver before the listeners run; it may be null.
        this.bundle = bundle;
    }

    public Request addListener(RequestListener listener) {
        // Duplicates are not checked: a listener added twice is called twice. Returns this for
        // chaining.
        listeners.add(listener);
        return this;
    }

    public List<RequestListener> getListeners() {
        // The live list; RequestReceiver iterates over a copy, so listeners may remove themselves
        // during a call.
        return listeners;
    }
}
