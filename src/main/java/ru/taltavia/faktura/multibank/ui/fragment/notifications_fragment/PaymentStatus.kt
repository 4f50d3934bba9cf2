/*
 * Maps payment status codes to a colour resource and to the list and detail icons used to show
 * them, and lets a status travel through a Parcel by its constant name. getPaymentStatus turns a
 * code string into a constant and falls back to unknown when the input is empty or matches no
 * constant.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import ru.taltavia.faktura.multibank.R

enum class PaymentStatus(
    val color: Int,
    val icon: Int,
    val detailIcon: Int
) : Parcelable {
    failed(R.color.debit_color, R.drawable.ic_status_return, R.drawable.ic_status_return),
    successes(R.color.executed_color, R.drawable.ic_status_success, R.drawable.ic_status_success),
    processed(
        R.color.positive_sum,
        R.drawable.ic_status_processing,
        R.drawable.ic_status_processing
    ),
    on_confirm(
        R.color.positive_sum,
        R.drawable.ic_status_processing,
        R.drawable.ic_status_processing
    ),
    unknown(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    hold(R.color.header_color, R.drawable.ic_operation_hold, R.drawable.ic_operation_hold);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant name is written, and CREATOR reads it back with valueOf, so the name
        // is the whole parcel format.
        out.writeString(name)
    }

    companion object {
        fun getPaymentStatus(name: String): PaymentStatus {
            // Empty input and any unmatched name both return unknown; matching is exact and
            // case-sensitive, e.g. "hold" returns hold while "Hold" returns unknown.
            if (TextUtils.isEmpty(name)) return unknown
            for (status in values()) {
                if (name == status.toString()) {
                    return status
                }
            }
            return unknown
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentStatus> = object : Parcelable.Creator<PaymentStatus> {
            override fun createFromParcel(parcel: Parcel): PaymentStatus {
                // valueOf throws for a name that matches no constant, unlike getPaymentStatus,
                // which would return unknown.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PaymentStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
