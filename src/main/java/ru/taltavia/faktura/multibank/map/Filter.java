/*
 * An immutable pair of a discount's name and id. DiscountMapFragment titles the list with the
 * name, and GetPointsRequest.forDiscount sends the id only when it isn't empty.
 */
package ru.taltavia.faktura.multibank.map;

/**
 * Which discount's points the discount map shows: the discount's name (null for all discounts)
 * and its id (empty for all).
 */
public class Filter {

    private final String name;
    private final String id;

    public Filter(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
