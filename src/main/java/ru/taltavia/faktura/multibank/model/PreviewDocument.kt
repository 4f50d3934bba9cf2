/*
 * Holds a preview's pdf and agreement strings, built from JSON through the static parse, which
 * returns null for a null object. The Parcelize plugin generates Parcel support from the two
 * properties.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

@Parcelize
data class PreviewDocument(
        val pdf: String,
        val agreement: String
) : Parcelable {

    companion object {
        @JvmStatic
        fun parse(input: JSONObject?): PreviewDocument? {
            return if (input == null) null else PreviewDocument(input)
        }
    }

    constructor(input: JSONObject) : this(
            JsonParser.getNullableString(input, "pdf"),
            JsonParser.getNullableString(input, "agreement")
    )

}
