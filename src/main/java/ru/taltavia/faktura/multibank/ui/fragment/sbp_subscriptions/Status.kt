/*
 * Subscription statuses that travel through a Parcel by name and can be looked up from a string.
 * writeToParcel writes the constant name and CREATOR reads it back with valueOf, which throws if
 * the name matches no constant.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

enum class Status : Parcelable {
    EXIST, SUCCESS, ERROR, CREATE_SUBSCRIPTION, UNKNOWN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = object : Parcelable.Creator<Status> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Status>(size)
        }

        fun getKind(name: String?): Status? {
            if (TextUtils.isEmpty(name)) return null
            for (k in values()) {
                // The match is exact and case-sensitive, so "SUCCESS" returns SUCCESS but
                // "success" returns null.
                if (name == k.toString()) return k
            }
            return null
        }
    }
}
