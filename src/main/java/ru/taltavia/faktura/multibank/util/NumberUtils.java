/*
 * Formats and parses amounts and percentages. All formatting goes through format, which fixes the
 * separators regardless of the device locale and rounds half up. Parsing accepts the same
 * separators back and falls back to a given default instead of throwing.
 */
package ru.taltavia.faktura.multibank.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts in the Russian style: groups split by a non-breaking space, a comma before kopecks.
 */
public class NumberUtils {

    /**
     * Two doubles closer than a millionth count as equal; isZero also treats null as zero.
     */
    private static final double EPSILON = 0.000001;
    private static final char GROUP_SEPARATOR = '\u00A0';

    private NumberUtils() {
    }

    public static boolean isZero(Double value) {
        return value == null || Math.abs(value) < EPSILON;
    }

    public static boolean equals(double first, double second) {
        return Math.abs(first - second) < EPSILON;
    }

    /** Up to two decimals, trailing zeros dropped: 1234.5 -> "1 234,5"; null -> "". */
    public static String formatSum(Double sum) {
        return formatAnySum(sum, 2);
    }

    /** Up to roundDecimals decimals, trailing zeros dropped. */
    public static String formatAnySum(Double sum, int roundDecimals) {
        if (sum == null) return "";
        return format(sum, 0, roundDecimals);
    }

    /** Always two decimals: 1234.5 -> "1 234,50". */
    public static String formatSumWithCoin(Double sum) {
        if (sum == null) return "";
        return format(sum, 2, 2);
    }

    public static String formatNumber(Double number) {
        return formatAnySum(number, 2);
    }

    /** 12.5 -> "12,5%"; null -> "". */
    public static String formatPercent(Double percent) {
        if (percent == null) return "";
        return format(percent, 0, 2) + "%";
    }

    /** A share given as a fraction, shown in percent: 0.25 -> "25%". */
    public static String formatProportion(Double proportion) {
        if (proportion == null) return "";
        return formatPercent(proportion * 100);
    }

    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            // Only trims, so "12.0" or "1 000" returns defaultValue.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        // The cast selects the Double overload, whose null default tells a failed parse apart from
        // a real value.
        Double result = parseDouble(value, (Double) null);
        return result == null ? defaultValue : result;
    }

    /** Accepts a comma as decimal separator and spaces between groups. */
    public static Double parseDouble(String value, Double defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        // Example: "1 234,5" becomes "1234.5" -> 1234.5; "1.234,5" becomes "1.234.5" and returns
        // defaultValue.
        String cleaned = value.replace(",", ".").replace(" ", "").replace(String.valueOf(GROUP_SEPARATOR), "");
        try {
            return Double.parseDouble(cleaned);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String format(double value, int minDecimals, int maxDecimals) {
        // US symbols serve only as a base, so the device locale cannot change digits or
        // separators; both separators are then set explicitly.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(GROUP_SEPARATOR);
        symbols.setDecimalSeparator(',');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setMinimumFractionDigits(minDecimals);
        format.setMaximumFractionDigits(maxDecimals);
        format.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds half up to 2,68 instead
        // of the binary value's 2,67.
        return format.format(BigDecimal.valueOf(value));
    }
}
