package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.utils.CoreApp;

public class StringUtils {

    private static final int SHORT_NUMBER_LENGTH = 4;

    private StringUtils() {
    }

    /** Null and empty strings count as equal. */
    public static boolean compare(String first, String second) {
        return TextUtils.equals(first == null ? "" : first, second == null ? "" : second);
    }

    /**
     * "№ 40817810 от 01.02.2020"; the short form keeps only the last digits of the number.
     * Missing parts are left out.
     */
    public static String generateHint(String number, String date, boolean isShort) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(number)) {
            if (isShort && number.length() > SHORT_NUMBER_LENGTH) {
                sb.append("№ …").append(number.substring(number.length() - SHORT_NUMBER_LENGTH));
            } else {
                sb.append("№ ").append(number);
            }
        }
        if (!TextUtils.isEmpty(date)) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(CoreApp.getAppContext().getString(R.string.from_date, date));
        }
        return sb.toString();
    }

    /** "от 10 000 до 500 000", or only the bound that is given. */
    public static String generateFromTo(Context context, Double from, Double to) {
        if (from != null && to != null) {
            return context.getString(R.string.from_to, NumberUtils.formatSum(from), NumberUtils.formatSum(to));
        }
        if (from != null) return context.getString(R.string.from_date, NumberUtils.formatSum(from));
        if (to != null) return context.getString(R.string.to_value, NumberUtils.formatSum(to));
        return "";
    }

    public static String formatDays(Context context, int days) {
        return context.getResources().getQuantityString(R.plurals.days_placeholder, days, days);
    }

    /** "осталось 2 дня" for an offer that runs out soon. */
    public static String formatLimitDays(Context context, long days) {
        return context.getString(R.string.remain_days, formatDays(context, (int) days));
    }

    /** The string in English whatever the device language is, for analytics names. */
    public static String getEnglishLocaleString(int stringRes) {
        Context context = CoreApp.getAppContext();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(configuration).getString(stringRes);
    }
}
