/*
 * Holds the six strings of one story frame: an image link, title, text, button caption, button
 * link and link. It is read from JSON or restored from a Parcel and offers getters only, so a
 * frame does not change after it is built. Each part is optional on its own, so screens showing a
 * frame must check every getter for null before using it.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * One screen of a story: an image with optional title and text, an optional button and link.
 * A null json gives a frame with every field null.
 */
public class StoryFrame implements Parcelable {
    public static final Creator<StoryFrame> CREATOR = new Creator<StoryFrame>() {
        @Override
        public StoryFrame createFromParcel(Parcel in) {
            return new StoryFrame(in);
        }

        @Override
        public StoryFrame[] newArray(int size) {
            return new StoryFrame[size];
        }
    };

    private String imageUrl;
    private String title;
    private String text;
    private String buttonText;
    private String buttonUrl;
    private String linkUrl;

    /**
     * Each key is read separately through getNullableString, so a frame may have an image and text
     * but no button, or a button caption without a button link.
     */
    public StoryFrame(JSONObject json) {
        if (json == null) {
            return;
        }
        imageUrl = JsonParser.getNullableString(json, "imageUrl");
        title = JsonParser.getNullableString(json, "title");
        text = JsonParser.getNullableString(json, "text");
        buttonText = JsonParser.getNullableString(json, "buttonText");
        buttonUrl = JsonParser.getNullableString(json, "buttonUrl");
        linkUrl = JsonParser.getNullableString(json, "linkUrl");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Reads the six strings in the order writeToParcel writes them. Reordering only one side moves
     * values into the wrong fields, for example a link shown as the title.
     */
    protected StoryFrame(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        text = in.readString();
        buttonText = in.readString();
        buttonUrl = in.readString();
        linkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(buttonText);
        dest.writeString(buttonUrl);
        dest.writeString(linkUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
