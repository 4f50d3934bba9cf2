/*
 * Groups early repayment settings. The class cannot be instantiated and only hosts the Mode enum,
 * whose lookup turns a server name into a constant.
 */
package ru.taltavia.faktura.multibank.model;

import android.text.TextUtils;

/**
 * Parameters of an early loan repayment.
 */
public class EarlyRepaymentParams {

    private EarlyRepaymentParams() {
    }

    /**
     * What a partial early repayment reduces: the monthly payment or the loan term.
     */
    public enum Mode {
        PAYMENT, TERM;

        /**
         * Null for an empty or unknown name.
         */
        public static Mode getMode(String name) {
            if (!TextUtils.isEmpty(name)) {
                for (Mode mode : values()) {
                    // The match is case-sensitive: "TERM" gives TERM, but "term" gives null.
                    if (mode.name().equals(name)) {
                        return mode;
                    }
                }
            }
            return null;
        }
    }
}
