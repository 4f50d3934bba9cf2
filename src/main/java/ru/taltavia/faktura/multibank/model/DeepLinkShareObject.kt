/*
 * Holds the three share texts for a deep link, built from a JSON object or restored from a Parcel.
 * Because the JSON constructor turns absent values into empty strings, all three fields are
 * non-null. writeToParcel and CREATOR move the fields in one fixed order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class DeepLinkShareObject(
    val title: String,
    val text: String,
    val share: String
) : Parcelable {

    /**
     * A missing or null field becomes an empty string.
     */
    constructor(input: JSONObject) : this(
        title = JsonParser.getNullableString(input, "title") ?: "",
        text = JsonParser.getNullableString(input, "text") ?: "",
        share = JsonParser.getNullableString(input, "share") ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is title, text, share, and createFromParcel reads them back by position, so
        // reordering either side swaps fields.
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(share)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeepLinkShareObject> {
            override fun createFromParcel(parcel: Parcel): DeepLinkShareObject {
                // The non-null assertions rely on writeToParcel having written three non-null
                // strings.
                return DeepLinkShareObject(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DeepLinkShareObject?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(shareObjectJson: JSONObject?): DeepLinkShareObject? {
            // A null JSON object yields null rather than an object of empty strings.
            return if (shareObjectJson == null) {
                null
            } else {
                DeepLinkShareObject(shareObjectJson)
            }
        }
    }
}
