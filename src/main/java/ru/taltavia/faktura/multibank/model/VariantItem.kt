/*
 * Holds one numeric option with a mutable selected flag, and parcels both fields as a double
 * followed by a byte. As a data class, its equality and hash include selected.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class VariantItem(val value: Double, var selected: Boolean = false) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        // selected is stored as byte 1 or 0; the parcel constructor reads any nonzero byte as
        // true.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it serves as the Parcelable creator field that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<VariantItem> {
        override fun createFromParcel(parcel: Parcel): VariantItem {
            return VariantItem(parcel)
        }

        override fun newArray(size: Int): Array<VariantItem?> {
            return arrayOfNulls(size)
        }
    }
}
