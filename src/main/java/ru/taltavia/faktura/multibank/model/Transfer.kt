/*
 * A Gson-mapped transfer service with a Parcelable form that writes id and then name, the order in
 * which createFromParcel reads them back.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A transfer service offered as a payment category: its service id and name.
 */
data class Transfer(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Transfer> {
        override fun createFromParcel(parcel: Parcel): Transfer = Transfer(parcel.readLong(), parcel.readString())

        override fun newArray(size: Int): Array<Transfer?> = arrayOfNulls(size)
    }
}
