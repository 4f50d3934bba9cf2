/*
 * Groups two optional transfer entries, c2c and c2b, under Gson key names and adds Parcel support.
 * Each field is parceled as an int presence flag. A null field writes 0, and a present one writes
 * 1 followed by the Transfer's own fields. createFromParcel reads the flags and bodies back in the
 * same c2c-then-c2b order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SberTransfers(
    @SerializedName("c2c") val c2c: Transfer? = null,
    @SerializedName("c2b") val c2b: Transfer? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SberTransfers> {
        override fun createFromParcel(parcel: Parcel): SberTransfers {
            // Arguments are evaluated in the order written, so c2c's flag and body are consumed
            // before c2b's.
            return SberTransfers(
                c2c = if (parcel.readInt() == 0) null else Transfer.createFromParcel(parcel),
                c2b = if (parcel.readInt() == 0) null else Transfer.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SberTransfers?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        c2c.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        c2b.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
