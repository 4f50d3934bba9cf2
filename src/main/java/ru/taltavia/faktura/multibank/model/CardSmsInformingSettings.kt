/*
 * Holds a card's SMS-informing setup as Gson deserializes it, with SerializedName mapping keys
 * such as "currentTariff" and "possibleTariffs" onto differently named properties. Only the nested
 * rate settings implement Parcelable, writing four strings plus the informing flag as an int.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardSmsInformingSettings(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("currentTariff")
    val currentRatePlan: SmsInformingRateSettings?,
    @SerializedName("possibleTariffs")
    val availableRateList: List<SmsInformingRateSettings>?
) {

    data class SmsInformingRateSettings(
        @SerializedName("serviceName")
        val serviceName: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("informing")
        val informing: Boolean,
        @SerializedName("tariffInfo")
        val ratePlanInfo: String,
        @SerializedName("cost")
        val cost: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(serviceName)
            dest.writeString(code)
            // Boolean is sent as 1 or 0 and read back with != 0.
            dest.writeInt(if (informing) 1 else 0)
            dest.writeString(ratePlanInfo)
            dest.writeString(cost)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<SmsInformingRateSettings> {
            /**
             * Arguments are evaluated left to right, matching the write order. Each string is
             * asserted non-null with !!, so a parcel holding a null string throws
             * NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): SmsInformingRateSettings = SmsInformingRateSettings(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SmsInformingRateSettings?> = arrayOfNulls(size)
        }
    }
}
