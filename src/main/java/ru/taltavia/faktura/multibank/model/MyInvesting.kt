/*
 * Holds a user's investing state: the investor flag, product name, deposit balance, yield percent,
 * promo flag and today's profit. Instances are built from a JSONObject through parse or the JSON
 * constructor, or directly through the primary constructor. They travel between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must read and write the same fields
 * in the same fixed order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * Возможность инвестировать
 *
 */
class MyInvesting : Parcelable {
    /** Является ли инвестором (подключенна ли услуга)  */
    val isInvestor // Json: isInvestor
            : Boolean

    /** Название продукта  */
    val productName // Json: productName
            : String?

    /** Сумма вклада  */
    val balance // Json: balance
            : Double?

    /** Доходность по инвестированию  */
    val profitPercent // Json: profitPercent
            : Double?

    /** Включена ли инвестиционное проект по спецпредложению  */
    val promoEnabled // Json: promoEnabled
            : Boolean

    /** Размер дохода по инвестпроекту за сегодняшний день  */
    val profit // Json; profit
            : Double?

    constructor(
        isInvestor: Boolean,
        productName: String?,
        balance: Double?,
        profitPercent: Double?,
        promoEnabled: Boolean,
        profit: Double?
    ) {
        this.isInvestor = isInvestor
        this.productName = productName
        this.balance = balance
        this.profitPercent = profitPercent
        this.promoEnabled = promoEnabled
        this.profit = profit
    }

    /**
     * The boolean flags use JsonParser.getBoolean, while the text and numbers use its nullable
     * getters, so only those four fields can end up null.
     */
    constructor(input: JSONObject) {
        isInvestor = JsonParser.getBoolean(input, "isInvestor")
        productName = JsonParser.getNullableString(input, "productName")
        balance = JsonParser.getNullableDouble(input, "balance")
        profitPercent = JsonParser.getNullableDouble(input, "profitPercent")
        promoEnabled = JsonParser.getBoolean(input, "promoEnabled")
        profit = JsonParser.getNullableDouble(input, "profit")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the argument order in createFromParcel; changing one side
     * alone shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isInvestor) 1 else 0)
        // Parcel.writeString accepts null and readString gives it back as null, so productName
        // needs no presence marker.
        out.writeString(productName)
        // Each nullable Double is written as an int marker followed by the value: balance 1200.2
        // writes 1 then 1200.2, while null writes only 0 with no double after it.
        if (balance == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(balance)
        }
        if (profitPercent == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(profitPercent)
        }
        out.writeInt(if (promoEnabled) 1 else 0)
        if (profit == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(profit)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyInvesting> = object : Parcelable.Creator<MyInvesting> {
            override fun createFromParcel(parcel: Parcel): MyInvesting {
                // Kotlin evaluates these arguments left to right, so the reads follow the write
                // order. A marker of 0 yields null and skips reading a double.
                return MyInvesting(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<MyInvesting?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Преобразование json в нативный файл
         *
         * @param myInvesting json-файл
         */
        @JvmStatic
        fun parse(myInvesting: JSONObject?): MyInvesting? {
            // A null JSON object gives null instead of an instance, so callers must handle a
            // missing block.
            return if (myInvesting == null) null else MyInvesting(myInvesting)
        }

        /**
         * Builds a fixed sample instance with every field set and both flags true.
         */
        @JvmStatic
        fun getTestMyInvest(): MyInvesting {
            return MyInvesting(
                isInvestor = true,
                productName = "Best Invest product",
                balance = 1200.2,
                profitPercent = 3.52,
                promoEnabled = true,
                profit = 3.33
            )
        }
    }
}
