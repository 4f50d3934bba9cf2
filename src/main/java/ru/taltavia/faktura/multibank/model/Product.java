/*
 * Common contract for every product on the finances pages, covering its name, balances, closing,
 * visibility and what the user may change. setHidden and setName change the product in place.
 * canChangeVisibility, canDelete and canRename report which of those changes the product allows.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcelable;

/**
 * A product shown on the finances pages: account, card, loan or deposit. The pos arguments pick
 * one of the product's currency accounts (only multi-currency deposits have more than one).
 */
public interface Product extends Parcelable {

    long getId();

    String getProductName();

    /**
     * Id unique among every kind of product.
     */
    String getProductId();

    int getProductType();

    boolean isClose();

    /**
     * Text resource shown for a closed product.
     */
    int getClosedText();

    String getCloseDate();

    /**
     * Sum of the currency account at pos; getCurrency with the same pos gives the currency to show
     * it in.
     */
    Double getListSum(int pos);

    Currency getCurrency(int pos);

    Double getNextListSum(int pos);

    /**
     * Caption for the next sum, or null when there is nothing to show.
     */
    String getNextDate(Context context, Double nextSum);

    boolean isHidden();

    boolean isShowInHiddenProducts();

    void setHidden(boolean hidden);

    boolean isShowAtFinancesPage();

    boolean canChangeVisibility();

    boolean canDelete();

    boolean canRename();

    void setName(String name);

    /**
     * Icon resource, 0 for none.
     */
    int getIcon();
}
