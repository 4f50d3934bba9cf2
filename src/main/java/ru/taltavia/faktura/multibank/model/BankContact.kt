/*
 * Holds a bank phone with notes, built from a JSON object, from a JSON array string or from a
 * delimited phone string, and passed between Android components as a Parcelable. isTitle and
 * bankName are never read from JSON; they start as false and null and can be set later, and the
 * parcel carries them.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/*
 * Класс для хранения информации о телефоне банка.
 * */
data class BankContact(
    val phone: String?,
    val notes: String?,
    var isTitle: Boolean = false,
    var bankName: String?
) : Parcelable {

    constructor(j: JSONObject) : this(
        JsonParser.getNullableString(j, "phone"),
        JsonParser.getNullableString(j, "notes"),
        false,
        null
    )

    /**
     * Only notes and phone appear, each quoted, so a null value prints as "null", for example
     * {"notes":"null","phone":"123"}.
     */
    override fun toString() = "{\"notes\":\"$notes\",\"phone\":\"$phone\"}"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(phone)
            writeString(notes)
            // isTitle goes in as 1 or 0, and CREATOR must read these four values in this same
            // order.
            writeInt(if (isTitle) 1 else 0)
            writeString(bankName)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BankContact> {
            override fun createFromParcel(source: Parcel) = BankContact(
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<BankContact>(size)
        }

        @JvmStatic
        fun parse(j: JSONObject?) = j?.run { BankContact(this) }

        /**
         * Создает список телефонов банков.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getContacts(contacts: String?, phones: String): List<BankContact>? =
            if (contacts.isNullOrEmpty() && phones.isNullOrEmpty()) null
            else {
                // When both are empty the result is null; when contacts is present, phones is
                // ignored.
                if (!contacts.isNullOrEmpty()) {
                    val bankContactsArray = JSONArray(contacts)
                    ArrayList<BankContact>(bankContactsArray.length()).apply {
                        (0 until bankContactsArray.length()).forEach {
                            // JSONArray and getJSONObject throw JSONException for malformed text
                            // or a non-object element, and the exception reaches the caller.
                            add(BankContact(bankContactsArray.getJSONObject(it)))
                        }
                    }
                } else {
                    // Splits on semicolons and commas without trimming, so "111;222" gives two
                    // contacts and "111, 222" gives a second phone " 222" with a leading space.
                    phones.split(Regex("[;,]"))
                        .map { BankContact(it, null, false, null) }
                        .toCollection(ArrayList(phones.length))
                }
            }
    }
}
