/*
 * Combines the server answer for a finished operation with four template values the caller passes
 * in, so only the id, state and cross services come from JSON. The constructor parses "state" with
 * State.parse and keeps each cross service that CrossServiceState.parse turns into an object. The
 * template flags and strings are stored as given. Everything travels through a parcel in one fixed
 * order and stays fixed after construction, apart from the cross service list that the getter
 * hands out.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Result of a sent payment or transfer: the operation id and state, the extra services bought with
 * it, and what was asked about the template (only saved, only its parameters changed, its name and
 * id).
 */
public class CompletedOperation implements Parcelable {

    public static final Creator<CompletedOperation> CREATOR = new Creator<CompletedOperation>() {
        @Override
        public CompletedOperation createFromParcel(Parcel in) {
            return new CompletedOperation(in);
        }

        @Override
        public CompletedOperation[] newArray(int size) {
            return new CompletedOperation[size];
        }
    };

    private final String id;
    private final State state;
    private final ArrayList<CrossServiceState> crossServices = new ArrayList<>();
    private final boolean onlySaveTemplate;
    private final boolean onlyChangeTemplateParam;
    private final String templateName;
    private final String templateId;

    /**
     * json may be null when the server answered without an object.
     */
    public CompletedOperation(JSONObject json, boolean onlySaveTemplate, boolean onlyChangeTemplateParam,
                              String templateName, String templateId) {
        id = JsonParser.getNullableString(json, "id");
        // The json == null checks guard the optJSONObject and optJSONArray calls. With a null
        // object the state stays null and the cross service list stays empty.
        state = json == null ? null : State.parse(json.optJSONObject("state"));
        JSONArray array = json == null ? null : json.optJSONArray("crossServices");
        for (int i = 0; array != null && i < array.length(); i++) {
            CrossServiceState service = CrossServiceState.parse(array.optJSONObject(i));
            if (service != null) {
                crossServices.add(service);
            }
        }
        this.onlySaveTemplate = onlySaveTemplate;
        this.onlyChangeTemplateParam = onlyChangeTemplateParam;
        this.templateName = templateName;
        this.templateId = templateId;
    }

    public String getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    /**
     * Returns the list itself, so a caller adding or removing entries changes this object and what
     * it later writes to a parcel.
     */
    public ArrayList<CrossServiceState> getCrossServices() {
        return crossServices;
    }

    public boolean isOnlySaveTemplate() {
        return onlySaveTemplate;
    }

    public boolean isOnlyChangeTemplateParam() {
        return onlyChangeTemplateParam;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * Must mirror writeToParcel: id, state, cross services, the two flags as bytes (1 is true,
     * anything else false), template name, template id. crossServices is already an empty list
     * when readTypedList fills it.
     */
    protected CompletedOperation(Parcel in) {
        id = in.readString();
        state = in.readParcelable(State.class.getClassLoader());
        in.readTypedList(crossServices, CrossServiceState.CREATOR);
        onlySaveTemplate = in.readByte() == 1;
        onlyChangeTemplateParam = in.readByte() == 1;
        templateName = in.readString();
        templateId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(state, flags);
        dest.writeTypedList(crossServices);
        dest.writeByte((byte) (onlySaveTemplate ? 1 : 0));
        dest.writeByte((byte) (onlyChangeTemplateParam ? 1 : 0));
        dest.writeString(templateName);
        dest.writeString(templateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
