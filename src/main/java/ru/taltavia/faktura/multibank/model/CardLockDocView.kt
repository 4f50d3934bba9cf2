/*
 * Models a card-lock document view. The secondary constructor maps a JSON object onto the fields,
 * with key "panTail" feeding cardNumber and "bank" feeding bankNameAndBic, and the companion's
 * parse returns null for a null object. writeToParcel and CREATOR.createFromParcel must write and
 * read in exactly the same order: the optional bankId, then the optional state list, then three
 * strings.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class CardLockDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val cardNumber: String?,
    val bankNameAndBic: String?,
    val comment: String?
) : AbstractDocView(bankId, states) {

    /**
     * The states array goes through parseStates, so a missing "states" key gives null rather than
     * an empty list.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        parseStates(input.optJSONArray("states")),
        JsonParser.getNullableString(input, "panTail"),
        JsonParser.getNullableString(input, "bank"),
        JsonParser.getNullableString(input, "comment")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        val bankId = this.bankId
        // A null bankId is written as a single 0. A value of 42 is written as 1 followed by the
        // long 42, so the reader knows whether a long follows.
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
            // Each State is written without its class name, so the reader must rebuild them
            // through State.CREATOR. A two-item list becomes 1, 2, then the two State records.
            parcel.writeInt(states.size)
            states.forEach { state -> state.writeToParcel(parcel, flags) }
        }
        parcel.writeString(cardNumber)
        parcel.writeString(bankNameAndBic)
        parcel.writeString(comment)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardLockDocView> {
            override fun createFromParcel(input: Parcel): CardLockDocView {
                // Every read mirrors a step of writeToParcel, and changing either order shifts
                // every value that follows.
                val bankId = if (input.readInt() == 0) null else input.readLong()
                val states = if (input.readInt() == 0) null else {
                    val size = input.readInt()
                    ArrayList<State>(size).also {
                        for (i in 0 until size) it.add(State.CREATOR.createFromParcel(input))
                    }
                }
                val panTail = input.readString()
                val bankNameAndBic = input.readString()
                val comment = input.readString()
                return CardLockDocView(bankId, states, panTail, bankNameAndBic, comment)
            }

            override fun newArray(size: Int): Array<CardLockDocView?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(input: JSONObject?): CardLockDocView? = input?.let(::CardLockDocView)

        /**
         * Entries for which State.parse returns null are dropped, so three entries with one
         * rejected give a list of two.
         */
        private fun parseStates(array: JSONArray?): ArrayList<State>? {
            if (array == null) return null
            return (0 until array.length())
                .asSequence()
                .map { array.optJSONObject(it) }
                .mapNotNull { State.parse(it) }
                .toCollection(ArrayList())
        }
    }
}
