/*
 * Parses one credit application from JSON and carries it between components as a Parcelable. The
 * constructor reads the scalar fields and wraps the state object in State. It parses each
 * creditVariant entry with CreditVariantTO.parse and copies the action names with
 * CreditVariantTO.readStrings, the same helper the variants use. writeToParcel and the Parcel
 * constructor share one fixed field order: id, date, state, variants, actions, comment, treeRoute.
 * A new field must go at the same position in both.
 */
package ru.taltavia.faktura.multibank.model.creditvariants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A credit application: its number, date and state, the bank's comment on the decision, the
 * credit variants offered and what the user may do with the application.
 */
public class CreditApplicationVariantTO implements Parcelable {

    /**
     * Actions on the whole application; the names are the server values.
     */
    public enum Actions {
        /**
         * The actions list stores raw strings rather than these constants, so a server value not
         * declared here is still kept. Matching one means comparing against a constant's name(),
         * such as "CANCEL".
         */
        CANCEL
    }

    public static final Creator<CreditApplicationVariantTO> CREATOR = new Creator<CreditApplicationVariantTO>() {
        @Override
        public CreditApplicationVariantTO createFromParcel(Parcel in) {
            return new CreditApplicationVariantTO(in);
        }

        @Override
        public CreditApplicationVariantTO[] newArray(int size) {
            return new CreditApplicationVariantTO[size];
        }
    };

    private final String id;
    private final String date;
    private final State state;
    private final ArrayList<CreditVariantTO> creditVariant = new ArrayList<>();
    private final ArrayList<String> actions = new ArrayList<>();
    private final String applicationDecisionComment;
    private final String treeRoute;

    public static CreditApplicationVariantTO parse(JSONObject json) {
        return json == null ? null : new CreditApplicationVariantTO(json);
    }

    private CreditApplicationVariantTO(JSONObject json) {
        id = JsonParser.getNullableString(json, "id");
        date = JsonParser.getNullableString(json, "date");
        // A State is always built, even from a null object, so getState never returns null for a
        // parsed application.
        state = new State(json.optJSONObject("state"));
        JSONArray array = json.optJSONArray("creditVariant");
        // Entries that are not JSON objects make CreditVariantTO.parse return null and are
        // skipped, so the list keeps only parsed variants, in server order.
        for (int i = 0; array != null && i < array.length(); i++) {
            CreditVariantTO variant = CreditVariantTO.parse(array.optJSONObject(i));
            if (variant != null) {
                creditVariant.add(variant);
            }
        }
        CreditVariantTO.readStrings(json.optJSONArray("actions"), actions);
        applicationDecisionComment = JsonParser.getNullableString(json, "applicationDecisionComment");
        treeRoute = JsonParser.getNullableString(json, "treeRoute");
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public State getState() {
        return state;
    }

    /**
     * Returns the live list itself, so changes made by a caller alter this object and what it
     * later writes to a Parcel.
     */
    public ArrayList<CreditVariantTO> getCreditVariant() {
        return creditVariant;
    }

    /**
     * Names of Actions the user may take.
     */
    public ArrayList<String> getActions() {
        return actions;
    }

    public String getApplicationDecisionComment() {
        return applicationDecisionComment;
    }

    public String getTreeRoute() {
        return treeRoute;
    }

    protected CreditApplicationVariantTO(Parcel in) {
        id = in.readString();
        date = in.readString();
        // readParcelable returns the State that writeParcelable stored, so a State that came from
        // the JSON constructor stays non-null here.
        state = in.readParcelable(State.class.getClassLoader());
        in.readTypedList(creditVariant, CreditVariantTO.CREATOR);
        in.readStringList(actions);
        applicationDecisionComment = in.readString();
        treeRoute = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeParcelable(state, flags);
        dest.writeTypedList(creditVariant);
        dest.writeStringList(actions);
        dest.writeString(applicationDecisionComment);
        dest.writeString(treeRoute);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * State of the application: server code and the name shown. A missing state has both null.
     */
    public static class State implements Parcelable {
        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };

        private final String code;
        private final String name;

        State(JSONObject json) {
            // Each field checks json for null on its own, so a missing state object produces a
            // State instead of an exception.
            code = json == null ? null : JsonParser.getNullableString(json, "code");
            name = json == null ? null : JsonParser.getNullableString(json, "name");
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        protected State(Parcel in) {
            code = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
