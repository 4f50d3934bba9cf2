/*
 * Wraps one optional name that Gson reads from the "name" key, and parcels it as a single string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InputType(
        @SerializedName("name")
        val name: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InputType> {
        override fun createFromParcel(parcel: Parcel): InputType {
            // Reads the one string that writeToParcel wrote, so a null name comes back as null.
            return InputType(parcel.readString())
        }

        override fun newArray(size: Int): Array<InputType?> {
            return arrayOfNulls(size)
        }
    }
}
