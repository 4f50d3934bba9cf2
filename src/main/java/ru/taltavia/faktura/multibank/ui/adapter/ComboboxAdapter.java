/*
 * A holder for nested interfaces only. The private constructor keeps it from being instantiated.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.os.Parcelable;

/**
 * The types of the items picked in combo boxes and item lists: the forms' controls hold them and
 * the list adapters show them.
 */
public final class ComboboxAdapter {

    private ComboboxAdapter() {
    }

    /**
     * An item to pick: the id sent to the server and the name shown.
     */
    public interface IItem extends Parcelable {
        /**
         * The item is Parcelable, so a pick can travel in a Bundle or an Intent.
         */
        String getId();

        String getName();
    }

    /**
     * Holds the item picked in it.
     */
    public interface ItemsContainer {
        IItem getSelectItem();
    }

    /**
     * An item that brings a hint to show under the field once it is picked.
     */
    public interface FormHintItem {
        String getFormHint();
    }
}
