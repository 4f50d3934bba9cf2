/*
 * Adds two extension properties: a Parcelable creator that rebuilds a DocKind from its entry name,
 * and a flag that splits an Item's actions between menu and main button.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * The creator of the @Parcelize DocKind, which Kotlin sources cannot see: it reads the entry name
 * that DocKind.writeToParcel writes.
 */
val DocKind.Companion.CREATOR: Parcelable.Creator<DocKind>
    get() = object : Parcelable.Creator<DocKind> {
        // valueOf throws on a name that is no entry, and !! throws when the parcel holds a null
        // string.
        override fun createFromParcel(source: Parcel): DocKind = DocKind.valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<DocKind?> = arrayOfNulls(size)
    }

/**
 * An action is secondary when it is not the default one (def not true); these go to the menu
 * while the default action is the main button.
 */
val Item.secondary: Boolean?
    get() = def?.not()
