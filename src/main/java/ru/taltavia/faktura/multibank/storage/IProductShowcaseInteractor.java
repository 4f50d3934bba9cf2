/*
 * Given the full card product list, returns the ArrayList of those the showcase offers.
 */
package ru.taltavia.faktura.multibank.storage;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.CardProduct;

/**
 * Picks the card products the showcase offers.
 */
public interface IProductShowcaseInteractor {

    ArrayList<CardProduct> getCardProductList(ArrayList<CardProduct> cardProductList);
}
