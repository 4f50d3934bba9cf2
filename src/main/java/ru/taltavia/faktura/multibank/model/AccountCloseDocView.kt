/*
 * Document model for closing an account that adds an account number, currency, a cashless flag and
 * payee account, bank and name to the base bank id and states. The JSON constructor reads the bank
 * id from "accountCloseBankId" rather than "bankId". writeToParcel writes the base fields in the
 * same layout as AbstractDocView and then its own fields. CREATOR reads them back in exactly that
 * order, so a new field must go into both at the same position.
 */
package ru.taltavia.faktura.multibank.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class AccountCloseDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val accNumber: String?,
    val currency: Currency?,
    val cashless: Boolean,
    val payeeAccount: String?,
    val payeeBank: String?,
    val payeeName: String?
) : AbstractDocView(bankId, states) {

    /**
     * A missing "cashless" key becomes false through optBoolean. A missing "currency" object makes
     * optJSONObject return null, and that null is passed to Currency.parse.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "accountCloseBankId"),
        input.optJSONArray("states")?.let { array ->
            (0 until array.length())
                .map { array.optJSONObject(it) }
                .mapNotNull { State.parse(it) }
        } as ArrayList<State>?,
        JsonParser.getNullableString(input, "accNumber"),
        Currency.parse(input.optJSONObject("currency")),
        input.optBoolean("cashless"),
        JsonParser.getNullableString(input, "payeeAccount"),
        JsonParser.getNullableString(input, "payeeBank"),
        JsonParser.getNullableString(input, "payeeName")
    )

    /**
     * Replaces the whole layout instead of calling super, so the bank id and states encoding here
     * repeats the base one and must stay in step with the reads in CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (bankId != null) {
            writeInt(1)
            writeLong(bankId)
        } else {
            writeInt(0)
        }
        if (states != null) {
            writeInt(1)
            writeInt(states.size)
            states.forEach { it.writeToParcel(this, flags) }
        } else {
            writeInt(0)
        }
        writeString(accNumber)
        writeParcelable(currency, flags)
        // Written as 1 or 0, and CREATOR treats any non-zero value as true.
        writeInt(if (cashless) 1 else 0)
        writeString(payeeAccount)
        writeString(payeeBank)
        writeString(payeeName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountCloseDocView> =
            object : Parcelable.Creator<AccountCloseDocView> {
                override fun createFromParcel(parcel: Parcel): AccountCloseDocView {
                    return parcel.run {
                        AccountCloseDocView(
                            if (readInt() == 0) null else readLong(),
                            if (readInt() == 0) null else {
                                readInt().let { size ->
                                    ArrayList<State>(size).apply {
                                        repeat(size) {
                                            add(State.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                }
                            },
                            readString(),
                            parcel.readParcelable(AccountCloseDocView::class.java.classLoader),
                            readInt() != 0,
                            readString(),
                            readString(),
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<AccountCloseDocView?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun parse(input: JSONObject?): AccountCloseDocView? = input?.let { AccountCloseDocView(it) }
    }

    /**
     * Delegates to the currency and gives null without calling it when currency is null.
     */
    fun getTransferMoneyName(context: Context?): String? {
        return currency?.getTransferMoneyName(context)
    }
}
