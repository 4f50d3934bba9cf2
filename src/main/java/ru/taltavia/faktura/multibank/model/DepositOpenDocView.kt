/*
 * Models the data for opening a deposit: bank, states, period and a list of currency-and-amount
 * terms, read from JSON and moved through a Parcel. The JSON constructor reads scalars with
 * JsonParser and passes the "states" and "terms" arrays to private helpers that keep only object
 * entries. writeToParcel and CREATOR share one field order: bankId, states, period, terms. A 0/1
 * presence flag comes before each nullable number or list, and a count comes before each list's
 * items. The nested Term class serialises itself the same way.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class DepositOpenDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val period: Int?,
    val terms: ArrayList<Term>?
) : AbstractDocView(bankId, states) {

    constructor(input: JSONObject) : this(
        bankId = JsonParser.getNotNullableLong(input, "bankId"),
        states = parseStates(input),
        period = JsonParser.getNullableInteger(input, "period"),
        terms = parseTerms(input)
    )

    /**
     * Any change to the order or flags here must be mirrored in createFromParcel, since the parcel
     * holds no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bankId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(bankId)
        }
        if (states == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(states.size)
            for (state in states) {
                state.writeToParcel(dest, flags)
            }
        }
        // A period of 6 writes 1 then 6, while a null period writes only 0 and the reader skips
        // the value read.
        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(period)
        }
        if (terms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Three terms write 1, 3, then each Term's currency and amount in turn.
            dest.writeInt(terms.size)
            for (it in terms) {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DepositOpenDocView> {
            override fun createFromParcel(parcel: Parcel): DepositOpenDocView {
                return DepositOpenDocView(
                    bankId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    states = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val len = parcel.readInt()
                        val arr = arrayListOf<State>()
                        for (i in 0 until len) {
                            arr.add(State.CREATOR.createFromParcel(parcel))
                        }
                        arr
                    },
                    period = if (parcel.readInt() == 0) null else parcel.readInt(),
                    terms = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val len = parcel.readInt()
                        val arr = arrayListOf<Term>()
                        for (i in 0 until len) {
                            arr.add(Term.CREATOR.createFromParcel(parcel))
                        }
                        arr
                    }
                )
            }

            override fun newArray(size: Int): Array<DepositOpenDocView?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): DepositOpenDocView? {
            return if (input == null) null else DepositOpenDocView(input)
        }

        private fun parseStates(input: JSONObject): ArrayList<State>? {
            // A missing or non-array "states" gives null, and an empty array gives an empty list.
            val statesArr = input.optJSONArray("states") ?: return null
            val statesList = arrayListOf<State>()
            for (i in 0 until statesArr.length()) {
                State.parse(statesArr.optJSONObject(i))?.let { statesList.add(it) }
            }
            // entries that are not JSON objects are skipped
            return statesList
        }

        /**
         * Returns null when "terms" is missing or not an array; a non-object entry is
         * skipped.
         */
        private fun parseTerms(input: JSONObject): ArrayList<Term>? {
            // For an array holding an object, the number 5 and another object, the result has two
            // terms in array order.
            val termsArr = input.optJSONArray("terms") ?: return null
            val termsList = arrayListOf<Term>()
            for (i in 0 until termsArr.length()) {
                Term.parse(termsArr.optJSONObject(i))?.let { termsList.add(it) }
            }
            // entries that are not JSON objects are skipped
            return termsList
        }
    }

    /**
     * Holds one currency and an optional amount; in the parcel the currency comes first, then a
     * presence flag and the amount.
     */
    class Term(
        val currency: Currency,
        val amount: Double?
    ) : Parcelable {

        constructor(input: JSONObject) : this(
            currency = Currency.parse(input.optJSONObject("currency")),
            amount = JsonParser.getNullableDouble(input, "amount")
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(currency, flags)
            // An amount of 1500.0 writes 1 then 1500.0, and null writes just 0, matching the flag
            // test in createFromParcel.
            if (amount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(amount)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Term> {

                override fun createFromParcel(parcel: Parcel): Term {
                    return Term(
                        currency = parcel.readParcelable<Currency>(Term::class.java.classLoader)!!,
                        amount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Term?> {
                    return arrayOfNulls(size)
                }
            }

            fun parse(input: JSONObject?): Term? {
                // Null input gives null, which parseTerms then skips.
                return if (input == null) null else Term(input)
            }
        }
    }

}
