/*
 * Wraps the products an account picker offers in one list.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts and cards offered by an account picker, in display order.
 */
public class PayProductsList {
    private final List<PayProduct> products;

    public PayProductsList(List<? extends PayProduct> products) {
        // Copies into a new list, so later changes to the caller's list don't show here; null
        // gives an empty list, never null.
        this.products = products == null ? new ArrayList<>() : new ArrayList<>(products);
    }

    public List<PayProduct> getProducts() {
        return products;
    }
}
