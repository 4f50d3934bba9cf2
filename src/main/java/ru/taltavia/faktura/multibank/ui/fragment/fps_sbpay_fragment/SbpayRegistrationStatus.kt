/*
 * Two-value registration result that travels in a Parcel as its enum name and is read back with
 * valueOf.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import android.os.Parcel
import android.os.Parcelable

enum class SbpayRegistrationStatus : Parcelable {
    SUCCESS, FAILED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    /**
     * A null string fails the !! check, and an unknown name makes valueOf throw.
     */
    companion object CREATOR : Parcelable.Creator<SbpayRegistrationStatus> {
        override fun createFromParcel(parcel: Parcel): SbpayRegistrationStatus =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SbpayRegistrationStatus?>(size)
    }
}
