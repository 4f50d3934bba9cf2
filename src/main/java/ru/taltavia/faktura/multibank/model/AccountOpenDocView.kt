/*
 * Document model for opening an account that adds an optional amount and currency to the base bank
 * id and states, read from the "bankId" and "states" JSON keys. Its parcel layout is the base
 * layout, then a presence flag and a double for amount, then the currency as a Parcelable, and
 * CREATOR reads in the same order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class AccountOpenDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val amount: Double?,
    val currency: Currency?
) : AbstractDocView(bankId, states) {

    /**
     * Builds states the same way as the base class: an array of three with one entry that
     * State.parse maps to null gives two states.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        input.optJSONArray("states")?.let { array ->
            (0 until array.length())
                .map { array.optJSONObject(it) }
                .mapNotNull { State.parse(it) }
        } as ArrayList<State>?,
        JsonParser.getNullableDouble(input, "amount"),
        Currency.parse(input.optJSONObject("currency"))
    )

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
        // Amount needs its own presence flag because writeDouble takes a primitive; for example,
        // 150.0 writes 1 and then 150.0, and null writes only 0.
        if (amount != null) {
            writeInt(1)
            writeDouble(amount)
        } else {
            writeInt(0)
        }
        // writeParcelable records a null currency itself, and the reader rebuilds the currency
        // with this class's class loader.
        writeParcelable(currency, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountOpenDocView> =
            object : Parcelable.Creator<AccountOpenDocView> {
                override fun createFromParcel(parcel: Parcel): AccountOpenDocView {
                    return parcel.run {
                        AccountOpenDocView(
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
                            if (readInt() == 0) null else readDouble(),
                            parcel.readParcelable(AccountOpenDocView::class.java.classLoader)
                        )
                    }
                }

                override fun newArray(size: Int): Array<AccountOpenDocView?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun parse(input: JSONObject?): AccountOpenDocView? = input?.let { AccountOpenDocView(it) }
    }
}
