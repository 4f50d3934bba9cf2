/*
 * Turns an amount and a currency into one spanned text. Every setSum variant goes through show,
 * which records the amount and stores the render as lastSum before running it. setSecondColor can
 * then replay the last render in the new colour. formatCode and formatCurrency choose the sign,
 * preferring the currency's own symbol, then the ruble sign, then the JDK symbol for the Russian
 * locale, then the raw code.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Shows an amount with its currency, e.g. "1 234,50 ₽". The kopecks, or the currency sign, can
 * be drawn in a second colour; a null amount clears the text.
 */
public class SumTextView extends AppCompatTextView {

    /**
     * A non-breaking space, so the sign never wraps onto a line apart from the number.
     */
    private static final String SPACE = "\u00A0";

    private Integer secondColor;
    /**
     * The last render, replayed by setSecondColor; it stays set after a null sum, and setCode
     * clears it so the sign alone is not overwritten.
     */
    private Runnable lastSum;
    /**
     * Set to the sum passed to show, including null, and cleared to null by setCode.
     */
    private Double amount;

    public SumTextView(Context context) {
        super(context);
    }

    public SumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The currency sign of a currency code ("RUB", "USD", ...), or the code itself. */
    public static String formatCode(String code, boolean withSpace) {
        if (TextUtils.isEmpty(code)) return "";
        String sign = code;
        // Currency.isRu decides which codes show the ruble sign; other codes are looked up as ISO
        // 4217 codes.
        if (Currency.isRu(code)) {
            sign = "₽";
        } else {
            try {
                sign = java.util.Currency.getInstance(code).getSymbol(new java.util.Locale("ru"));
            } catch (IllegalArgumentException ignored) {
                // not an ISO code: shown as it is
            }
        }
        return withSpace ? SPACE + sign : sign;
    }

    /**
     * Returns null only for a null currency; callers treat that as "no sign".
     */
    public static String formatCurrency(Currency currency, boolean withSpace) {
        if (currency == null) return null;
        String sign = currency.getCurrencySymbol();
        if (TextUtils.isEmpty(sign)) return formatCode(currency.getCode(), withSpace);
        return withSpace ? SPACE + sign : sign;
    }

    /** The amount shown, or null when the view shows none. */
    public Double getAmount() {
        return amount;
    }

    /** The currency sign only. */
    public void setCode(Currency currency) {
        lastSum = null;
        amount = null;
        String sign = formatCurrency(currency, false);
        setText(sign == null ? "" : sign);
    }

    /** Kopecks are shown only when there are any; with a second colour set they use it. */
    public void setSum(Double sum, Currency currency) {
        show(null, sum, false, currency, true, false);
    }

    /** The currency sign is drawn in the second colour. */
    public void setSumWithCurrencyColor(Double sum, Currency currency) {
        show(null, sum, false, currency, false, true);
    }

    /** Always with kopecks, after a caption: "max 5 000,00 ₽". */
    public void setSumWithCoin(String caption, Double sum, Currency currency) {
        show(caption, sum, true, currency, true, false);
    }

    /** Always with kopecks, drawn in the second colour when colorCoin is set. */
    public void setSumWithCoin(Double sum, Currency currency, boolean colorCoin) {
        show(null, sum, true, currency, colorCoin, false);
    }

    /** The colour of kopecks (or currency sign) for this and later sums. */
    public void setSecondColor(int colorRes) {
        // Resolved from a resource id at once; the colour stays set for every later sum on this
        // view.
        secondColor = ContextCompat.getColor(getContext(), colorRes);
        if (lastSum != null) lastSum.run();
    }

    private void show(final String caption, final Double sum, final boolean withCoin, final Currency currency,
                      final boolean colorCoin, final boolean colorCurrency) {
        amount = sum;
        // The sum is formatted again on every run, inside the lambda, so a replay gives the same
        // text as the first render.
        lastSum = () -> showSum(caption, sum == null ? null
                : withCoin ? NumberUtils.formatSumWithCoin(sum) : NumberUtils.formatSum(sum),
                currency, colorCoin, colorCurrency);
        lastSum.run();
    }

    private void showSum(String caption, String sum, Currency currency, boolean colorCoin, boolean colorCurrency) {
        if (sum == null) {
            setText("");
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(caption)) text.append(caption).append(' ');
        int sumStart = text.length();
        text.append(sum);
        // The colour starts at the comma: for caption "max" and sum "1 234,50", sumStart is 4 and
        // the comma is at 5, so the span covers 9 to 12, ",50". A sum without a comma gets no
        // colour.
        int comma = sum.indexOf(',');
        if (secondColor != null && colorCoin && comma >= 0) {
            text.setSpan(new ForegroundColorSpan(secondColor), sumStart + comma, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String sign = formatCurrency(currency, true);
        if (sign != null) {
            int signStart = text.length();
            text.append(sign);
            // The sign is coloured when either the coin or the currency flag is on.
            if (secondColor != null && (colorCurrency || colorCoin)) {
                text.setSpan(new ForegroundColorSpan(secondColor), signStart, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }
}
