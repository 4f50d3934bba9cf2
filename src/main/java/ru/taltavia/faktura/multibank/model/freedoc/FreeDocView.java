/*
 * The content of a free-form letter as the server sends it: the text as HTML, a list of attached
 * file names and a list of the states the letter went through. Parsing keeps only the usable array
 * entries, so neither list holds nulls. The object is parcelled as the HTML, a string list and a
 * typed list of State, in that order.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.State;

/**
 * Content of a free-form letter: its text as HTML, the names of the attached files and the states
 * it went through.
 */
public class FreeDocView implements Parcelable {

    public static final Creator<FreeDocView> CREATOR = new Creator<FreeDocView>() {
        @Override
        public FreeDocView createFromParcel(Parcel in) {
            return new FreeDocView(in);
        }

        @Override
        public FreeDocView[] newArray(int size) {
            return new FreeDocView[size];
        }
    };

    private final String htmlView;
    /**
     * Only names come from this object; fetching the files themselves is left to its users.
     */
    private final ArrayList<String> fileNames = new ArrayList<>();
    private final ArrayList<State> states = new ArrayList<>();

    public static FreeDocView parse(JSONObject json) {
        return json == null ? null : new FreeDocView(json);
    }

    private FreeDocView(JSONObject json) {
        htmlView = JsonParser.getNullableString(json, "htmlView");
        JSONArray array = json.optJSONArray("fileNames");
        for (int i = 0; array != null && i < array.length(); i++) {
            // The entry is read as text; when optString gives null, the entry is skipped, so the
            // list never holds nulls.
            String fileName = array.optString(i, null);
            if (fileName != null) {
                fileNames.add(fileName);
            }
        }
        // The same variable is reused for the second array; a missing "states" array leaves the
        // states empty, even when file names were found.
        array = json.optJSONArray("states");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries that are not objects, or that State.parse rejects, are dropped, so the
            // states keep their JSON order without gaps.
            State state = State.parse(array.optJSONObject(i));
            if (state != null) {
                states.add(state);
            }
        }
    }

    public String getHtmlView() {
        return htmlView;
    }

    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    protected FreeDocView(Parcel in) {
        // Read order must match writeToParcel: the HTML, the file names, then the states with
        // State.CREATOR.
        htmlView = in.readString();
        in.readStringList(fileNames);
        in.readTypedList(states, State.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(htmlView);
        dest.writeStringList(fileNames);
        dest.writeTypedList(states);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
