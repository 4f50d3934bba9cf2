/*
 * Gives payment screens one view of accounts and cards: an id, a display name, a number, a logo
 * and the owning Account. Being Parcelable, a chosen product can be passed between screens.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcelable;

/**
 * A product money can be paid from or to: an account or one of its cards.
 */
public interface PayProduct extends Parcelable {

    String getProductId();

    /**
     * Name shown in payment pickers.
     */
    String getPayName();

    /**
     * Account or card number.
     */
    String getNumber();

    /**
     * The account itself, or the account a card belongs to.
     */
    Account getAccount();

    /**
     * Logo of the payment system, or of the product kind.
     */
    int getPayLogo();
}
