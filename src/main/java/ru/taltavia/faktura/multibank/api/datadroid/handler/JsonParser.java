/*
 * Every reader goes through hasValue first, so a null object, a null key, an absent key and a JSON
 * null all take the same "no value" path before any conversion is tried. The numeric readers
 * accept a JSON number, which is narrowed by the Number conversions, or text, which is trimmed and
 * parsed. Text that does not parse gives null rather than throwing. The not-nullable readers only
 * turn that null into 0, a given default or false, so a caller chooses whether an absent value
 * stays distinguishable or reads as zero.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler;

import org.json.JSONObject;

/**
 * Null-safe readers for server JSON. A null object, a missing key and a JSON null all count as
 * "no value": the nullable readers return null, the others their default (0 or false).
 */
public final class JsonParser {

    private JsonParser() {
    }

    private static boolean hasValue(JSONObject json, String key) {
        // The null checks come first, so has and isNull are never called on a null object or key.
        return json != null && key != null && json.has(key) && !json.isNull(key);
    }

    public static String getNullableString(JSONObject json, String key) {
        // optString returns the text form of a non-string value, e.g. a JSON 5 gives "5".
        return hasValue(json, key) ? json.optString(key) : null;
    }

    public static Integer getNullableInteger(JSONObject json, String key) {
        if (!hasValue(json, key)) return null;
        Object value = json.opt(key);
        // intValue truncates and wraps: 3.9 gives 3, and a number beyond int range wraps instead
        // of failing.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            // Text such as " 42 " is trimmed and gives 42; "4.5" or "abc" throws and ends as null.
            return Integer.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long getNullableLong(JSONObject json, String key) {
        if (!hasValue(json, key)) return null;
        Object value = json.opt(key);
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return Long.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double getNullableDouble(JSONObject json, String key) {
        if (!hasValue(json, key)) return null;
        Object value = json.opt(key);
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            // The comma is turned into a dot, so "12,5" parses as 12.5.
            return Double.valueOf(String.valueOf(value).trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int getNotNullableInt(JSONObject json, String key) {
        return getNotNullableInt(json, key, 0);
    }

    /**
     * The default covers both an absent key and unparsable text, e.g. "x" with default 7 gives 7.
     */
    public static int getNotNullableInt(JSONObject json, String key, int defaultValue) {
        Integer value = getNullableInteger(json, key);
        return value == null ? defaultValue : value;
    }

    public static long getNotNullableLong(JSONObject json, String key) {
        Long value = getNullableLong(json, key);
        return value == null ? 0L : value;
    }

    public static double getNotNullableDouble(JSONObject json, String key) {
        Double value = getNullableDouble(json, key);
        return value == null ? 0d : value;
    }

    /**
     * Accepts a JSON boolean or its text form ("true", case-insensitive); anything else is false.
     */
    public static boolean getBoolean(JSONObject json, String key) {
        if (!hasValue(json, key)) return false;
        Object value = json.opt(key);
        if (value instanceof Boolean) return (Boolean) value;
        // Only "true" in any case, after trimming, gives true; a JSON number 1 or the text "yes"
        // gives false.
        return "true".equalsIgnoreCase(String.valueOf(value).trim());
    }
}
