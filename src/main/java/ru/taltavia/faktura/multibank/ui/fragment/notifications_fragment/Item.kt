/*
 * Holds three optional fields filled by Gson and parcels each nullable primitive as a presence int
 * followed by its value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Item(
        @SerializedName("docTypeId")
        val docTypeId: Long? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("def")
        val def: Boolean? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable primitive is written as 0 for null, or as 1 followed by the value, because
        // a bare writeLong or writeInt has no way to record null.
        if (docTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(docTypeId)
        }
        parcel.writeString(name)
        if (def == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean itself is stored as an int, so def=false writes 1 and then 0.
            parcel.writeInt(if (def) {
                1
            } else {
                0
            })
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            // Kotlin evaluates these arguments in order, which matches the write order: presence
            // and id, then name, then presence and flag. Reading them in any other order would
            // misread the stream.
            return Item(
                    if(parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    parcel.readString(),
                    if(parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    })
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
