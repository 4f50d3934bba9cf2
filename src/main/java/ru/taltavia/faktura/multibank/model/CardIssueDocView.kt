/*
 * Describes a card-issue document for a bank, adding the bank BIC and name to the bankId and
 * states held by AbstractDocView. It is built from JSON or restored from a Parcel. In JSON, states
 * come from an array, and any entry for which State.parse yields null is dropped. The bank
 * property builds a display line from an app string resource, the BIC and the name.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.FakturaApp

class CardIssueDocView(
    override val bankId: Long?,
    override val states: ArrayList<State>?,
    val bankBic: String?,
    val bankName: String?
) : AbstractDocView(bankId, states) {

    constructor(j: JSONObject) : this(
        JsonParser.getNotNullableLong(j, "bankId"),
        j.optJSONArray("states")?.run { (0 until length()).mapNotNullTo(ArrayList()) { i -> State.parse(optJSONObject(i)) } },
        JsonParser.getNullableString(j, "bankBic"),
        JsonParser.getNullableString(j, "bankName")
    )

    /**
     * A null bankBic or bankName appears in the text as the word null.
     */
    val bank: String
        get() = "${FakturaApp.getContext().resources.getString(R.string.account_props_bic_with_colon)} $bankBic, $bankName"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is preceded by a 1 or 0 presence flag, which CREATOR reads first to
        // decide whether a value follows.
        bankId?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        states?.let {
            dest.writeInt(1)
            // The count comes before the items so CREATOR reads exactly that many States.
            dest.writeInt(it.size)
            it.forEach { state -> state.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeString(bankBic)
        dest.writeString(bankName)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardIssueDocView> {
            override fun createFromParcel(source: Parcel): CardIssueDocView = CardIssueDocView(
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    ArrayList<State>(size).apply {
                        for (i in 0 until size) {
                            add(State.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<CardIssueDocView?> = arrayOfNulls(size)
        }

        /**
         * Returns null for a null object, otherwise uses the JSON constructor.
         */
        @JvmStatic
        fun parse(j: JSONObject?) = j?.run { CardIssueDocView(j) }
    }
}
