/*
 * Carries a top and a bottom text block parsed from JSON and makes them Parcelable so they can be
 * passed between Android components. parse yields null when there is nothing to show, and the
 * parcel constructor reads the two strings in the order writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class InfoBlock implements Parcelable {

    public static final Creator<InfoBlock> CREATOR = new Creator<InfoBlock>() {
        @Override
        public InfoBlock createFromParcel(Parcel in) {
            return new InfoBlock(in);
        }

        @Override
        public InfoBlock[] newArray(int size) {
            return new InfoBlock[size];
        }
    };
    private String topInfoBlock;
    private String bottomInfoBlock;

    public InfoBlock() {
    }

    public InfoBlock(String topInfoBlock, String bottomInfoBlock) {
        this.topInfoBlock = topInfoBlock;
        this.bottomInfoBlock = bottomInfoBlock;
    }

    public static InfoBlock parse(JSONObject json) {
        String topData = JsonParser.getNullableString(json, "topInfoBlock");
        String bottomData = JsonParser.getNullableString(json, "bottomInfoBlock");
        // TextUtils.isEmpty counts both null and the empty string as empty, so a null result means
        // neither text is present; with top "Note" and bottom null the block is still built and
        // keeps the null bottom.
        return TextUtils.isEmpty(topData) && TextUtils.isEmpty(bottomData) ? null :
                new InfoBlock(topData, bottomData);
    }

    public String getTopInfoBlock() {
        return topInfoBlock;
    }

    public String getBottomInfoBlock() {
        return bottomInfoBlock;
    }

    protected InfoBlock(Parcel in) {
        topInfoBlock = in.readString();
        bottomInfoBlock = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topInfoBlock);
        dest.writeString(bottomInfoBlock);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
