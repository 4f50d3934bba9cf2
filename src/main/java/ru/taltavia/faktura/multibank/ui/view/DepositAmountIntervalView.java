/*
 * Inflates a layout showing a deposit's amount range and the interest rate for each deposit
 * period. The first overload turns an AmountInterval into a from-to string and titles the period
 * column with R.string.period_of_deposit, then passes everything to the general overload. The
 * general overload hides the sum row when the string is empty. With exactly one period flagged
 * empty it shows a single rate cell; with any other non-empty list it rebuilds two parallel
 * columns, one row per period. Every lookup is by id inside the inflated layout, which each
 * constructor inflates through init.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class DepositAmountIntervalView extends RelativeLayout {
    public DepositAmountIntervalView(Context context) {
        super(context);
        init(context);
    }

    public DepositAmountIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepositAmountIntervalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.deposit_amount_interval, this);
    }

    /**
     * amountInterval must not be null, because its min and max are read straight away. The string
     * is built by StringUtils.generateFromTo.
     */
    public void setAmountInterval(DepositProductTerm.AmountInterval amountInterval, Currency currency) {
        setAmountInterval(StringUtils.generateFromTo(getContext(),
                amountInterval.getMinAmount(),
                amountInterval.getMaxAmount()),
                currency,
                amountInterval.getPeriods(),
                R.string.period_of_deposit);
    }

    public void setAmountInterval(String sumInterval, Currency currency, List<DepositProductTerm.Period> periods, int titleTerm) {
        Context context = getContext();

        //interval string
        TextView sum = (TextView) findViewById(R.id.sum);

        // A null or empty string hides both the title and the value. Nothing in this class makes
        // them visible again, so a later call with a non-empty string only sets text on a hidden
        // view.
        if (TextUtils.isEmpty(sumInterval)) {
            findViewById(R.id.sum_title).setVisibility(GONE);
            sum.setVisibility(GONE);
        } else {
            sum.setText(sumInterval);
        }

        // A null or empty list leaves the rate and period sections exactly as the layout declares
        // them.
        if (periods != null && !periods.isEmpty()) {
            // A single period flagged empty has no term to show, so only the standalone rate title
            // and value are used and the columns stay untouched.
            if (periods.size() == 1 && periods.get(0).isEmptyPeriod()) {
                TextView rate_title_one = (TextView) findViewById(R.id.rate_title_one);
                rate_title_one.setVisibility(VISIBLE);
                TextView rate_value_one = (TextView) findViewById(R.id.rate_value_one);
                rate_value_one.setText(NumberUtils.formatPercent(periods.get(0).getRate()));
            } else {

                LinearLayout period_column = (LinearLayout) findViewById(R.id.period_column);
                TextView period_title = (TextView) findViewById(R.id.period_title);
                period_title.setText(titleTerm);
                LinearLayout rate_column = (LinearLayout) findViewById(R.id.rate_column);

                period_column.setVisibility(VISIBLE);
                // Both columns are cleared before filling, so calling this again replaces the rows
                // instead of appending duplicates.
                period_column.removeAllViews();

                rate_column.setVisibility(VISIBLE);
                rate_column.removeAllViews();
                // Each period adds a text view followed by an INVISIBLE decor image to both
                // columns. The two columns therefore always have the same number of children and
                // stay row-aligned. INVISIBLE, unlike GONE, still takes up the image's space.
                for (DepositProductTerm.Period period : periods) {
                    ImageView decor = new ImageView(context);
                    decor.setImageResource(R.drawable.ic_decor_item);
                    decor.setVisibility(INVISIBLE);
                    TextView textView = new TextView(context);
                    UiUtils.setStyleCompat(textView, R.style.balance_android_body_1);
                    textView.setText(period.getPeriod(context));
                    period_column.addView(textView);
                    period_column.addView(decor);

                    decor = new ImageView(context);
                    decor.setImageResource(R.drawable.ic_decor_item);
                    decor.setVisibility(INVISIBLE);
                    textView = new TextView(context);
                    UiUtils.setStyleCompat(textView, R.style.balance_android_body_1);
                    textView.setText(NumberUtils.formatPercent(period.getRate()));
                    rate_column.addView(textView);
                    rate_column.addView(decor);
                }
            }
        }
    }
}
