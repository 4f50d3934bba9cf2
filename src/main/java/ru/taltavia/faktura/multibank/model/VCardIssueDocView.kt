/*
 * Holds one document view, with its amounts, debit account, revocation data and list of states. It
 * is built from a JSON object and passed between Android components as a Parcelable. The JSON
 * constructor reads each field by key and turns the states array into a list through parseStates;
 * parse adds a null guard in front of it. writeToParcel and CREATOR.createFromParcel form one
 * format and must keep the same field order. Each nullable Long, Double or list is preceded by an
 * int flag (0 absent, 1 present), strings rely on Parcel's own null handling, and revokeInfo is
 * written as a nested Parcelable.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * bankId and states are overrides handed on to AbstractDocView; canRevoke is the only non-nullable
 * field here.
 */
class VCardIssueDocView(override val bankId: Long?,
                        override val states: ArrayList<State>?,
                        val linkToAccount: String?,
                        val amount: Double?,
                        val commissionAmount: Double?,
                        val totalAmount: Double?,
                        val accountDebitNumber: String?,
                        val canRevoke: Boolean,
                        val revokeInfo: RevokeInfo?) : AbstractDocView(bankId, states) {

    /**
     * revokeInfo is always constructed, even when the key is missing and optJSONObject passes
     * null, so a view built from JSON never has a null revokeInfo; canRevoke falls back to false
     * when the key is absent.
     */
    constructor(input: JSONObject) : this(
            bankId = JsonParser.getNotNullableLong(input, "bankId"),
            linkToAccount = JsonParser.getNullableString(input, "linkToAccount"),
            amount = JsonParser.getNullableDouble(input, "amount"),
            commissionAmount = JsonParser.getNullableDouble(input, "commissionAmount"),
            totalAmount = JsonParser.getNullableDouble(input, "totalAmount"),
            accountDebitNumber = JsonParser.getNullableString(input, "accountDebitNumber"),
            canRevoke = input.optBoolean(CAN_REVOKE),
            revokeInfo = RevokeInfo(input.optJSONObject(REVOKE_INFO)),
            states = parseStates(input.optJSONArray("states"))
    )

    /**
     * The write order must mirror createFromParcel exactly. For example, amount = null and
     * commissionAmount = 5.0 are written as int 0, then int 1 followed by double 5.0, and the
     * reader consumes them in that order.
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
            // The size goes before the elements so the reader can size the list and know how many
            // State records to read back.
            dest.writeInt(states.size)
            for (state in states) {
                state.writeToParcel(dest, flags)
            }
        }
        dest.writeString(linkToAccount)
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        if (commissionAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(commissionAmount)
        }
        if (totalAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalAmount)
        }
        dest.writeString(accountDebitNumber)
        // The Boolean travels as an int; the reader treats any nonzero value as true.
        dest.writeInt(if (canRevoke) 1 else 0)
        // writeParcelable records the class together with the body and accepts null, which is why
        // the reader needs a class loader.
        dest.writeParcelable(revokeInfo, flags)
    }

    companion object {
        const val CAN_REVOKE = "canRevoke"
        const val REVOKE_INFO = "revokeInfo"

        @JvmField
        val CREATOR: Parcelable.Creator<VCardIssueDocView> = object : Parcelable.Creator<VCardIssueDocView> {

            override fun createFromParcel(parcel: Parcel): VCardIssueDocView {
                val tmpBankId = parcel.readInt()
                // The long is read only when the flag is nonzero, because nothing was written
                // after a 0 flag.
                val bankId = if (tmpBankId == 0) null else parcel.readLong()
                val states: ArrayList<State>?
                if (parcel.readInt() == 0) {
                    states = null
                } else {
                    val size = parcel.readInt()
                    states = ArrayList<State>(size)
                    for (i in 0 until size) {
                        states.add(State.CREATOR.createFromParcel(parcel))
                    }
                }
                val linkToAccount = parcel.readString()
                val amount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val commissionAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val totalAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val accountDebitNumber = parcel.readString()
                val canRevoke = parcel.readInt() != 0
                // This class loader is used to resolve the RevokeInfo class recorded by
                // writeParcelable.
                val revokeInfo = parcel.readParcelable<RevokeInfo>(VCardIssueDocView::class.java.classLoader)
                return VCardIssueDocView(bankId, states, linkToAccount, amount, commissionAmount, totalAmount, accountDebitNumber, canRevoke, revokeInfo)
            }

            override fun newArray(size: Int): Array<VCardIssueDocView?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): VCardIssueDocView? {
            // A null object gives null instead of a view with every field empty.
            return if (input == null) null else VCardIssueDocView(input)
        }

        /**
         * A missing array yields null rather than an empty list, which the parcel code keeps
         * distinct via its presence flag; an element that is not an object is skipped.
         */
        private fun parseStates(statesJsonArray: JSONArray?): ArrayList<State>? {
            return if (statesJsonArray == null) null else ArrayList((0 until statesJsonArray.length())
                    .map { statesJsonArray.optJSONObject(it) }
                    .mapNotNull { State.parse(it) })

        }
    }
}
