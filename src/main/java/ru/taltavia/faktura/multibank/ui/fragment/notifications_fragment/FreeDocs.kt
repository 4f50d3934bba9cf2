/*
 * Carries an optional list of FreeDoc entries that Gson reads from the "freeDocs" key, and moves
 * it through an Android Parcel. writeToParcel writes a null flag, then a count, then each entry,
 * and CREATOR reads them back in that same order, so both sides must change together.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FreeDocs(
        @SerializedName("freeDocs")
        val freeDocs: List<FreeDoc>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 marks a null list, so an empty list (flag 1, size 0) comes back empty rather than
        // null.
        if (freeDocs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(freeDocs.size)
            for (doc in freeDocs) {
                doc.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FreeDocs> {
        override fun createFromParcel(parcel: Parcel): FreeDocs {
            val docs: ArrayList<FreeDoc>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<FreeDoc>(size)
                for (i in 0 until size) {
                    list.add(FreeDoc.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return FreeDocs(docs)
        }

        override fun newArray(size: Int): Array<FreeDocs?> {
            return arrayOfNulls(size)
        }
    }
}
