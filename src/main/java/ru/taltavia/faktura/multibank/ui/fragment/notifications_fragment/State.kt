/*
 * Holds a payment state that Gson maps from JSON keys such as "dateS", and makes it Parcelable so
 * it can be passed between Android components. convertToNewState builds one from the model-layer
 * State and resolves its code through PaymentStatus.getPaymentStatus.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("code")
    var code: PaymentStatus? = null,

    @SerializedName("color")
    var color: String? = null,

    @SerializedName("comment")
    var comment: String? = null,

    @SerializedName("dateS")
    var date: String? = null,

    @SerializedName("name")
    var name: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int flag marks whether a status follows: 0 for null, 1 for present.
        // createFromParcel reads this flag first, so the field order here must match its read
        // order.
        if (code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            code!!.writeToParcel(out, flags)
        }
        out.writeString(color)
        out.writeString(comment)
        out.writeString(date)
        out.writeString(name)
    }

    companion object {
        fun convertToNewState(old: ru.taltavia.faktura.multibank.model.State?): State {
            // A null old state or null code yields an empty name, which resolves to unknown, so
            // the returned code is never null.
            val paymentStatus = PaymentStatus.getPaymentStatus(old?.code?.name ?: "")
            // color goes through toString, so a null color becomes the string "null" rather than
            // null.
            return State(paymentStatus, old?.color.toString(), old?.comment, old?.date, old?.name)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Reads in the same order writeToParcel writes: the flag, the optional status
                // name, then color, comment, date and name.
                return State(
                    if (parcel.readInt() == 0) null else PaymentStatus.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

}
