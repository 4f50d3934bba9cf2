/*
 * Namespace class that cannot be instantiated and only holds the Period value type.
 */
package ru.taltavia.faktura.multibank.model;

/**
 * Credit product terms; the period is sent with a credit application as JSON.
 */
public class CreditProduct {

    private CreditProduct() {
    }

    /**
     * Credit period: a number of units (e.g. 12 "MONTH").
     */
    public static class Period {
        private final int value;
        private final String unit;

        /**
         * Neither value nor unit is checked; Period stores them as given and never changes them.
         */
        public Period(int value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public int getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
