/*
 * Reads a message from JSON, taking its date from the "dateS" key, and carries it as a Parcelable.
 * Because parse returns null for messages without content, every non-null Message has content.
 * Both fields are final, and the Parcel order is date, then content.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Message of the bank's message history.
 */
public class Message implements Parcelable {
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    private final String date;
    private final String content;

    /**
     * Null for a null object or for a message without content.
     */
    public static Message parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String content = JsonParser.getNullableString(json, "content");
        // The content check decides alone: a message that has a date but no content still yields
        // null.
        return content == null ? null : new Message(JsonParser.getNullableString(json, "dateS"), content);
    }

    private Message(String date, String content) {
        this.date = date;
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    protected Message(Parcel in) {
        date = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
