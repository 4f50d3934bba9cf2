/*
 * Describes a transfer target made of an order form type, payee bank, icon, pam and phone number.
 * It is built from a JSON object and moved between Android components as a Parcelable. The order
 * form type is parsed from the same top-level object, while the icon comes from the nested "icon"
 * object.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class VadsTransferTO(
        val orderFormType: MobileOrderFormType?,
        val payeeBank: String,
        val icon: BankIcon?,
        val pam: String,
        val phoneNumber: String) : Parcelable {

    constructor(input: JSONObject) : this(
            orderFormType = MobileOrderFormType.parse(input),
            payeeBank = JsonParser.getNullableString(input, "payeeBank"),
            icon = BankIcon.parse(input.optJSONObject("icon")),
            pam = JsonParser.getNullableString(input, "pam"),
            phoneNumber = JsonParser.getNullableString(input, "phoneNumber")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The form type is written through its own writeToParcel behind a 0/1 flag instead of
        // through writeParcelable, so the reader calls MobileOrderFormType.CREATOR directly after
        // checking the flag.
        if (orderFormType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            orderFormType.writeToParcel(dest, flags)
        }
        dest.writeString(payeeBank)
        dest.writeParcelable(icon, flags)
        dest.writeString(pam)
        dest.writeString(phoneNumber)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VadsTransferTO> = object : Parcelable.Creator<VadsTransferTO> {
            // Named arguments are evaluated in the order they are written, so this order is the
            // read order; it must match writeToParcel field for field.
            override fun createFromParcel(parcel: Parcel) =
                    VadsTransferTO(
                            orderFormType = if (parcel.readInt() == 0) null else MobileOrderFormType.CREATOR.createFromParcel(parcel),
                            payeeBank = parcel.readString(),
                            icon = parcel.readParcelable(VadsTransferTO::class.java.classLoader),
                            pam = parcel.readString(),
                            phoneNumber = parcel.readString())

            override fun newArray(size: Int): Array<VadsTransferTO?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for a null object, otherwise a full parse.
         */
        @JvmStatic
        fun parse(vadsTransferTO: JSONObject?) = if (vadsTransferTO == null) null else VadsTransferTO(vadsTransferTO)
    }
}
