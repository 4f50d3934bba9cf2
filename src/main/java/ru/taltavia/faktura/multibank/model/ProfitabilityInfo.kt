/*
 * Carries optional calculation figures (an amount, a period and an income amount) that come from
 * JSON or a Parcel. parse returns null for a null object and otherwise reads each key through
 * JsonParser's nullable getters. The companion object is itself the CREATOR, so it hosts both
 * parse and the Parcel factory methods.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class ProfitabilityInfo(
    val calcAmount: Double?,

    val calcPeriod: Int?,

    val amountOfIncome: Double?
) : Parcelable {


    /**
     * readValue returns a boxed object, and each safe cast turns a null, or a value of another
     * type, into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    constructor(input: JSONObject) : this(
        JsonParser.getNullableDouble(input, "calcAmount"),
        JsonParser.getNullableInteger(input, "calcPeriod"),
        JsonParser.getNullableDouble(input, "amountOfIncome")
    )

    /**
     * writeValue records a type tag for each value, so nulls survive the round trip; keep this
     * order in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(calcAmount)
        parcel.writeValue(calcPeriod)
        parcel.writeValue(amountOfIncome)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfitabilityInfo> {
        @JvmStatic
        fun parse(profitabilityInfo: JSONObject?): ProfitabilityInfo? {
            return if (profitabilityInfo == null) null else ProfitabilityInfo(profitabilityInfo)
        }

        override fun createFromParcel(parcel: Parcel): ProfitabilityInfo {
            return ProfitabilityInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProfitabilityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
