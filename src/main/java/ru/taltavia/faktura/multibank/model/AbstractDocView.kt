/*
 * Base document model with a bank id and a list of states, built from a JSON object or a Parcel.
 * The JSON constructor reads the "bankId" key and the "states" array. writeToParcel and CREATOR
 * must use the same field order: a presence int then the long, then a presence int, the list size
 * and each State. Subclasses override both properties and writeToParcel, and each has its own
 * CREATOR.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

open class AbstractDocView(
    open val bankId: Long?,
    open val states: ArrayList<State>?
) : Parcelable {

    /**
     * Entries for which State.parse returns null are dropped, so states can be shorter than the
     * JSON array; a missing "states" key gives null.
     */
    internal constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        input.optJSONArray("states")?.let { array ->
            (0 until array.length())
                .map { array.optJSONObject(it) }
                .mapNotNull { State.parse(it) }
        } as ArrayList<State>?
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // local copies, since the properties are open
        val bankId = this@AbstractDocView.bankId
        val states = this@AbstractDocView.states
        // Writes flag 1 and then the value, or flag 0 alone, so the reader knows whether a long
        // follows; for example, bankId 42 writes 1, 42 and null writes only 0.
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
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AbstractDocView> =
            object : Parcelable.Creator<AbstractDocView> {
                override fun createFromParcel(parcel: Parcel): AbstractDocView {
                    return parcel.run {
                        AbstractDocView(
                            if (readInt() == 0) null else readLong(),
                            if (readInt() == 0) null else {
                                // Reads the entries back in the order writeToParcel wrote them;
                                // for a list of 2 it reads size 2 and then two State records.
                                readInt().let { size ->
                                    ArrayList<State>(size).apply {
                                        repeat(size) {
                                            add(State.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                }
                            }
                        )
                    }
                }

                override fun newArray(size: Int): Array<AbstractDocView?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns null for null input instead of constructing.
         */
        @JvmStatic
        fun parse(input: JSONObject?): AbstractDocView? = input?.let { AbstractDocView(it) }
    }
}
