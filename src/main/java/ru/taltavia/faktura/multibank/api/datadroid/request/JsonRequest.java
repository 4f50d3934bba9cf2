/*
 * Subclasses fill requestObject. getBody serializes it, or sends an empty object "{}" when none is
 * set, and getParameterValue looks into it before the appended parameters. The object crosses a
 * Parcel as its JSON text after the base data and is parsed back with the shared Gson.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * A request whose fields travel as one JSON object in the body (application/json); parameters
 * appended the usual way go in the query string.
 */
public abstract class JsonRequest extends Request {

    protected static final Gson gson = new Gson();

    protected JsonObject requestObject;

    protected JsonRequest(String url, NetworkConnection.Method method) {
        super(url, method);
    }

    protected JsonRequest(Parcel in) {
        super(in);
        String json = in.readString();
        // A null string means no object was set; it is kept null so that getBody still sends "{}".
        requestObject = json == null ? null : gson.fromJson(json, JsonObject.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(requestObject == null ? null : requestObject.toString());
    }

    @Override
    public String getBody() {
        return requestObject == null ? "{}" : requestObject.toString();
    }

    /**
     * A field of the JSON body is found first; otherwise the appended parameter.
     */
    @Override
    public String getParameterValue(String name) {
        JsonElement element = requestObject == null ? null : requestObject.get(name);
        // Nested objects, arrays and JSON null are not primitives, so for them the appended
        // parameter of the same name is returned instead.
        if (element != null && element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return super.getParameterValue(name);
    }
}
