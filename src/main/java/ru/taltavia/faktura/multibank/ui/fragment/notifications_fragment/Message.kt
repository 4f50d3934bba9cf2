/*
 * Holds a message's date string, content and optional category read by Gson, and parcels them in
 * the order date, content, category.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Message(
        @SerializedName("dateS")
        val date: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("category")
        val category: Category? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(content)
        // A presence int comes before the category so that null survives the round trip; otherwise
        // the category writes itself.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This read expects Category.writeToParcel to have written just its
                        // constant name as one string, which valueOf maps back to the constant;
                        // any other layout would throw or misread.
                        Category.valueOf(parcel.readString()!!)
                    })
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
