/*
 * Models one story preview: a title, a title colour, a preview URL, a gradient mode, an ordered
 * list of StoryFrame objects and a read flag. A Story is built either from a JSON object or from a
 * Parcel. The JSON constructor treats a null object as empty and gives every field a default, so
 * the getters never see a missing frames list. The gradient crosses a parcel as its enum constant
 * name and is matched back through GradientSettings.getGradientSettings. The read flag stays local
 * to the object and is not parcelled.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Story implements Parcelable {

    /**
     * Parcelable factory that restores stories through the Parcel constructor.
     */
    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };
    private String previewTitle;
    private int previewTitleColor;
    private String previewUrl;
    private GradientSettings previewGradient;
    private ArrayList<StoryFrame> storyFrames;
    /**
     * False at construction and changed only by setRead; not parcelled, so a restored Story always
     * starts unread.
     */
    private boolean isRead = false;

    public Story() {

    }

    /**
     * Field order here has to mirror writeToParcel exactly.
     */
    public Story(Parcel in) {
        previewTitle = in.readString();
        previewTitleColor = in.readInt();
        previewUrl = in.readString();
        // The constant name written by writeToParcel is matched back; a null or empty string
        // yields GradientSettings.NULL.
        previewGradient = GradientSettings.getGradientSettings(in.readString());
        storyFrames = in.createTypedArrayList(StoryFrame.CREATOR);
    }

    /**
     * With a null object every field gets a default: an empty title and URL, the colour
     * UiUtils.getColor gives for an empty string with TEMPLATE_OTHERS_COLOR, the NULL gradient and
     * an empty frames list.
     */
    public Story(JSONObject json) {
        if (json == null)
            previewTitle = "";
        else
            previewTitle = json.optString("previewTitle");

        if (json == null)
            previewTitleColor = UiUtils.getColor("", UiUtils.TEMPLATE_OTHERS_COLOR);
        else
            previewTitleColor = UiUtils.getColor(json.optString("previewTitleColor"), UiUtils.TEMPLATE_OTHERS_COLOR);
        if (json == null)
            previewUrl = "";
        else
            previewUrl = json.optString("previewUrl");
        if (json == null)
            previewGradient = GradientSettings.NULL;
        else
            previewGradient = GradientSettings.getGradientSettings(JsonParser.getNullableString(json, "previewGradient"));
        JSONArray jsonArray;
        if (json == null)
            jsonArray = null;
        else jsonArray = json.optJSONArray("storyFrames");
        int jsonArrayLength = 0;
        if (jsonArray != null)
            jsonArrayLength = jsonArray.length();
        // The list is always created, sized to the JSON array, so storyFrames is empty rather than
        // null when the array is absent.
        ArrayList<StoryFrame> result = new ArrayList<>(jsonArrayLength);
        if (jsonArrayLength > 0)
            for (int i = 0; i < jsonArrayLength; i++) {
                // optJSONObject returns null for an entry that is not an object, and that null is
                // handed to StoryFrame as is.
                result.add(new StoryFrame(jsonArray.optJSONObject(i)));
            }
        storyFrames = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewTitle);
        dest.writeInt(previewTitleColor);
        dest.writeString(previewUrl);
        // A null gradient is written as a null string, which comes back as NULL on restore.
        dest.writeString(previewGradient == null ? null : previewGradient.name());
        dest.writeTypedList(storyFrames);
    }


    public String getPreviewTitle() {
        return previewTitle;
    }

    public int getPreviewTitleColor() {
        return previewTitleColor;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public GradientSettings getPreviewGradient() {
        return previewGradient;
    }

    public ArrayList<StoryFrame> getStoryFrames() {
        return storyFrames;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public enum GradientSettings {
        FULL, HALF, EMPTY, NULL;

        /**
         * Matching is exact and case-sensitive against the constant names: "HALF" gives HALF,
         * while "half", an unknown name, null or "" all give NULL.
         */
        public static GradientSettings getGradientSettings(String requiredString) {
            if (TextUtils.isEmpty(requiredString)) {
                return NULL;
            } else {
                for (GradientSettings c : GradientSettings.values()) {
                    if (requiredString.equals(c.toString())) {
                        return c;
                    }
                }
            }
            return NULL;
        }
    }
}
