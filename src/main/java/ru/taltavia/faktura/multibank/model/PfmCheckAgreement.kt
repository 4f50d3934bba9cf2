/*
 * Models an agreement entry as an optional name and URL, built either from a JSON object or from a
 * Parcel. The static parse returns null for a null JSON object and otherwise uses the JSON
 * constructor. Parceling writes name and then url as plain strings, and CREATOR reads them back in
 * that same order, so both sides must change together.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class PfmCheckAgreement(
        val name: String?,
        val url: String?
) : Parcelable {

    /**
     * Each property is read through JsonParser's nullable-string getter under a key with the same
     * name.
     */
    constructor(input: JSONObject) : this(
            JsonParser.getNullableString(input, "name"),
            JsonParser.getNullableString(input, "url")
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here (name, then url) is the order createFromParcel relies on.
        with(parcel) {
            writeString(name)
            writeString(url)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PfmCheckAgreement> = object : Parcelable.Creator<PfmCheckAgreement> {
            override fun createFromParcel(parcel: Parcel): PfmCheckAgreement {
                return PfmCheckAgreement(parcel.readString(), parcel.readString())
            }

            override fun newArray(n: Int): Array<PfmCheckAgreement?> {
                return arrayOfNulls(n)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): PfmCheckAgreement? {
            return if (input == null) null else PfmCheckAgreement(input)
        }
    }
}
