/*
 * Two repayment kinds that parcel themselves as their constant name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

enum class LoanEarlyRepaymentType : Parcelable {
    FULL, PARTIAL;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Matches the exact, case-sensitive constant name, so "FULL" gives FULL, while "full",
         * null or an empty string give null.
         */
        fun getType(name: String?): LoanEarlyRepaymentType? {
            if (TextUtils.isEmpty(name)) return null
            values().forEach {
                if (name == it.toString()) return it
            }
            return null
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanEarlyRepaymentType> {
            // valueOf throws IllegalArgumentException for an unknown name, and !! throws if the
            // string is null.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LoanEarlyRepaymentType>(size)
        }
    }
}
