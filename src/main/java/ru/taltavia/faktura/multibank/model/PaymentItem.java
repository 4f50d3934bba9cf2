/*
 * Lets search results and templates of different kinds sit in one list, each able to open its own
 * payment form. Being Parcelable, items can be passed between screens or kept in saved state.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * An item of the payments search and templates lists that opens its own payment form.
 */
public interface PaymentItem extends Parcelable {

    String getId();

    String getName();

    /**
     * Kind of the item shown under its name.
     */
    String getTypeName();

    /**
     * The form to pay with, or null when the item has none.
     */
    Fragment getFormFragment();

    /**
     * Implementations may be handed a null parcel, as Overlap declares.
     */
    @Override
    void writeToParcel(@Nullable Parcel dest, int flags);
}
