/*
 * Models the data for closing a deposit: bank, states, period, a hint line, a reason and the
 * accounts involved. The data is read from a JSON object and carried between Android components as
 * a Parcel. The JSON constructor reads scalar fields through JsonParser, builds the hint from the
 * deposit number and open date, and passes the states and accounts arrays to private helpers.
 * writeToParcel and CREATOR must walk the fields in the same order, with a 0/1 presence flag
 * before each nullable number or list. The nested Account class has its own JSON and Parcel logic.
 */
package ru.taltavia.faktura.multibank.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.StringUtils

/**
 * bankId and states are overrides handed to AbstractDocView; the other fields belong only to this
 * view.
 */
class DepositCloseDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val period: Int?,
    val hint: String?,
    val reason: String?,
    val accounts: ArrayList<Account>?
) : AbstractDocView(bankId, states) {

    /**
     * hint is not read from JSON directly: StringUtils.generateHint combines "depositNumber" and
     * "depositOpenDate", so neither raw value is kept on the object.
     */
    constructor(input: JSONObject) : this(
        bankId = JsonParser.getNotNullableLong(input, "bankId"),
        states = parseStates(input),
        period = JsonParser.getNullableInteger(input, "period"),
        hint = StringUtils.generateHint(
            JsonParser.getNullableString(input, "depositNumber"),
            JsonParser.getNullableString(input, "depositOpenDate"),
            true),
        reason = JsonParser.getNullableString(input, "reason"),
        accounts = parseAccounts(input)
    )

    /**
     * The write order is bankId, states, period, hint, reason, accounts, and it must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag alone stands for null, while a 1 flag is followed by the value, so a bankId of
        // 42 writes 1 then 42L.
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
            // The count goes before the items so the reader knows how many State records to read;
            // two states write 1, 2, then both states' fields.
            dest.writeInt(states.size)
            for (s in states) {
                s.writeToParcel(dest, flags)
            }
        }

        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(period)
        }
        // Parcel strings carry their own null marker, so hint and reason need no separate flag.
        dest.writeString(hint)
        dest.writeString(reason)
        if (accounts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(accounts.size)
            for (a in accounts) {
                a.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DepositCloseDocView> {
            override fun createFromParcel(parcel: Parcel): DepositCloseDocView {
                return DepositCloseDocView(
                    bankId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    states = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the count written by writeToParcel; an empty list round-trips as
                        // flag 1 and count 0, giving an empty list rather than null.
                        val len = parcel.readInt()
                        val arr = arrayListOf<State>()
                        for (i in 0 until len) {
                            arr.add(State.CREATOR.createFromParcel(parcel))
                        }
                        arr
                    },
                    period = if (parcel.readInt() == 0) null else parcel.readInt(),
                    hint = parcel.readString(),
                    reason = parcel.readString(),
                    accounts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val len = parcel.readInt()
                        val arr = arrayListOf<Account>()
                        for (i in 0 until len) {
                            arr.add(Account.CREATOR.createFromParcel(parcel))
                        }
                        arr
                    }
                )
            }

            override fun newArray(size: Int): Array<DepositCloseDocView?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): DepositCloseDocView? {
            // Null input gives null instead of a view with empty fields.
            return if (input == null) null else DepositCloseDocView(input)
        }

        /**
         * Returns null when "states" is missing or not an array; for an array of 3 entries where
         * one is not an object, the list has 2 items.
         */
        private fun parseStates(input: JSONObject): ArrayList<State>? {
            // An empty "states" array returns an empty list, not null, so the two results mean
            // different things.
            val statesArr = input.optJSONArray("states") ?: return null
            val statesList = arrayListOf<State>()
            for (i in 0 until statesArr.length()) {
                State.parse(
                    statesArr.optJSONObject(i)
                )?.let { statesList.add(it) }
            }
            // entries that are not JSON objects are skipped
            return statesList
        }

        /**
         * Same rule as parseStates: a missing "accounts" array gives null, and every array index
         * holding an object yields one entry.
         */
        private fun parseAccounts(input: JSONObject): ArrayList<Account>? {
            val accountsArr = input.optJSONArray("accounts") ?: return null
            val accountsList = arrayListOf<Account>()
            for (i in 0 until accountsArr.length()) {
                Account.parse(
                    accountsArr.optJSONObject(i)
                )?.let { accountsList.add(it) }
            }
            // entries that are not JSON objects are skipped
            return accountsList
        }
    }

    /**
     * One Account is built per object entry of "accounts". Its parcel layout is the currency, then
     * the three strings.
     */
    class Account(
        val currency: Currency?,
        val depositAccountNumber: String?,
        val returnAccountNumber: String?,
        val returnBankName: String?
    ) : Parcelable {

        constructor(input: JSONObject) : this(
            currency = Currency.parse(input.optJSONObject("currency")),
            depositAccountNumber = JsonParser.getNullableString(input, "depositAccountNumber"),
            returnAccountNumber = JsonParser.getNullableString(input, "returnAccountNumber"),
            returnBankName = JsonParser.getNullableString(input, "returnBankName")
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the class name with the object, which is why
            // createFromParcel needs a class loader to rebuild the Currency.
            dest.writeParcelable(currency, flags)
            dest.writeString(depositAccountNumber)
            dest.writeString(returnAccountNumber)
            dest.writeString(returnBankName)

        }

        /**
         * Returns null when currency is null; otherwise the name comes from
         * Currency.getTransferMoneyName with the given, possibly null, context.
         */
        fun getDepositFilterName(context: Context?): String? {
            return currency?.getTransferMoneyName(context)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Account> {

                override fun createFromParcel(parcel: Parcel): Account {
                    return Account(
                        currency = parcel.readParcelable(Account::class.java.classLoader),
                        depositAccountNumber = parcel.readString(),
                        returnAccountNumber = parcel.readString(),
                        returnBankName = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Account?> {
                    return arrayOfNulls(size)
                }
            }

            fun parse(input: JSONObject?): Account? {
                return if (input == null) null else Account(input)
            }
        }
    }

}
