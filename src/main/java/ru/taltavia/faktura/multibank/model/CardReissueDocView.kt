/*
 * Models a card-reissue document view, built from JSON through the secondary constructor or
 * through parse, which returns null for a null object. It travels as a Parcelable laid out as: the
 * optional bankId, the optional state list, two strings, blockCard as an int, then the nested
 * FilialOffice. createFromParcel reads these back in the same order. blockCard falls back to false
 * when the JSON key is absent, as optBoolean does.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class CardReissueDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val accountNumber: String?,
    val bank: String?,
    val blockCard: Boolean,
    val officeTO: FilialOffice?
) : AbstractDocView(bankId, states) {

    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        parseStates(input.optJSONArray("states")),
        JsonParser.getNullableString(input, "accountNumber"),
        JsonParser.getNullableString(input, "bank"),
        input.optBoolean("blockCard"),
        FilialOffice.parse(input.optJSONObject("officeTO"))
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        val bankId = this.bankId
        if (bankId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(bankId)
        }
        val states = this.states
        if (states == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(states.size)
            states.forEach { state -> state.writeToParcel(parcel, flags) }
        }
        parcel.writeString(accountNumber)
        parcel.writeString(bank)
        // The flag travels as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (blockCard) 1 else 0)
        // writeParcelable stores the office's class name before its data, and it also accepts a
        // null office. This is why the reader passes a class loader.
        parcel.writeParcelable(officeTO, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardReissueDocView> {
            override fun createFromParcel(input: Parcel): CardReissueDocView {
                // Uses the same 0/1 presence flags as writeToParcel, read in the same order.
                val bankId = if (input.readInt() == 0) null else input.readLong()
                val states = if (input.readInt() == 0) null else {
                    val size = input.readInt()
                    ArrayList<State>(size).also {
                        for (i in 0 until size) it.add(State.CREATOR.createFromParcel(input))
                    }
                }
                val accountNumber = input.readString()
                val bank = input.readString()
                val blockCard = input.readInt() != 0
                // This class's loader resolves FilialOffice from the name that writeParcelable
                // stored.
                val officeTO = input.readParcelable<FilialOffice>(CardReissueDocView::class.java.classLoader)
                return CardReissueDocView(bankId, states, accountNumber, bank, blockCard, officeTO)
            }

            override fun newArray(size: Int): Array<CardReissueDocView?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(input: JSONObject?): CardReissueDocView? =
            input?.let(::CardReissueDocView)

        /**
         * Filters the same way as in the lock view. A null array gives null, and entries for which
         * State.parse returns null are dropped.
         */
        private fun parseStates(array: JSONArray?): ArrayList<State>? =
            array?.let { nonNullArray ->
                (0 until nonNullArray.length())
                    .asSequence()
                    .map { nonNullArray.optJSONObject(it) }
                    .mapNotNull { State.parse(it) }
                    .toCollection(ArrayList())
            }
    }
}
