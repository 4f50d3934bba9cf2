/*
 * Holds one agreement flag with its text, built from a JSON object or passed between Android
 * components as a Parcelable. JSON reading goes through JsonParser, and writeToParcel and CREATOR
 * must keep the same field order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class Agreement(
    val value: Boolean,
    val readOnly: Boolean,
    val text: String,
    val subtitle: String?
) : Parcelable {

    /**
     * A missing text becomes an empty string so the non-null field always holds a value, while
     * subtitle may stay null.
     */
    constructor(j: JSONObject) : this(
        JsonParser.getBoolean(j, "value"),
        JsonParser.getBoolean(j, "readOnly"),
        JsonParser.getNullableString(j, "text") ?: "",
        JsonParser.getNullableString(j, "subtitle")
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go into the parcel as 1 or 0, and CREATOR treats any non-zero int as true.
        dest.writeInt(if (value) 1 else 0)
        dest.writeInt(if (readOnly) 1 else 0)
        dest.writeString(text)
        dest.writeString(subtitle)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Agreement> {
            // Reads value, readOnly, text, subtitle in write order; the non-null assertion on text
            // holds because writeToParcel always writes a non-null text.
            override fun createFromParcel(source: Parcel) = Agreement(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Agreement>(size)
        }

        @JvmStatic
        fun parse(j: JSONObject?) = j?.run { Agreement(this) }
    }
}
