/*
 * Payment item built from a description, an optional link Uri and a subcategory. getName and
 * getTypeName turn null text into an empty string, and the item has no id and no form fragment. It
 * is parcelled as describe, link, subcategory, and the Parcel constructor reads them back in that
 * order.
 */
package ru.taltavia.faktura.multibank.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

class Overlap(
    val describe: String?,
    val link: Uri?,
    val subcategory: String? = ""
) : PaymentItem {
    /**
     * If dest is null, nothing is written.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(describe)
        dest?.writeParcelable(link, flags)
        dest?.writeString(subcategory)
    }

    /**
     * The Uri class loader is needed so readParcelable can restore the link.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<Overlap> {
        override fun createFromParcel(parcel: Parcel): Overlap {
            return Overlap(parcel)
        }

        override fun newArray(size: Int): Array<Overlap?> {
            return arrayOfNulls(size)
        }
    }

    override fun getName() = describe ?: ""

    override fun getId(): String? = null

    override fun getTypeName(): String = subcategory ?: ""

    override fun describeContents(): Int = 0

    override fun getFormFragment(): Fragment? = null
}
