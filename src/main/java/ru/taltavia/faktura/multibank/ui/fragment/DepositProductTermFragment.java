/*
 * Shows the terms of one deposit product in one currency and opens the deposit form from them.
 * newInstance packs the product and a currency position into the arguments. onCreate reads them
 * back and picks the term. onCreateView then fills the header and a property table from the
 * product and that term, and addRates appends one block per amount range. The open button is
 * enabled only when a term was found, and its click passes the product id and the term's currency
 * code to the opening form.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Terms of a deposit product in one of its currencies: the period, the rates by amount and period
 * and the least amount; the deposit is opened from here in that currency.
 */
public class DepositProductTermFragment extends BaseFragment {

    private static final String PRODUCT_KEY = "deposit_product";
    private static final String POSITION_KEY = "position_in_product";

    private DepositProduct product;
    private DepositProductTerm term;

    /**
     * The product goes into the arguments as a Parcelable, so it is read back even after the
     * fragment is recreated; currencyPosition indexes the product's list of terms.
     */
    public static DepositProductTermFragment newInstance(DepositProduct product, int currencyPosition) {
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT_KEY, product);
        args.putInt(POSITION_KEY, currencyPosition);
        DepositProductTermFragment fragment = new DepositProductTermFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set; newInstance always sets them.
        product = requireArguments().getParcelable(PRODUCT_KEY);
        List<DepositProductTerm> terms = product == null ? null : product.getTerms();
        int position = requireArguments().getInt(POSITION_KEY);
        // An out-of-range position falls back to the first term instead of throwing: with three
        // terms, position 5 or -1 picks index 0, while position 2 picks index 2. With no product
        // or no terms, term stays null and the view shows no table.
        term = terms == null || terms.isEmpty() ? null : terms.get(position >= 0 && position < terms.size() ? position : 0);
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        // A missing product is logged with id 0.
        bundleInfo.putLong("id", product == null ? 0L : product.getId());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_product_term, container, false);
        ((TextView) view.findViewById(R.id.title_deposit)).setText(product == null ? null : product.getName());
        TextView description = view.findViewById(R.id.desc);
        description.setText(product == null ? null : product.getDescription());
        // With no description the field is gone, so an empty block takes no space.
        description.setVisibility(product == null || TextUtils.isEmpty(product.getDescription()) ? View.GONE : View.VISIBLE);

        PropsHelper props = new PropsHelper((LinearLayout) view.findViewById(R.id.term_table));
        // Rows are added only when both are present; otherwise the table stays empty.
        if (product != null && term != null) {
            Currency currency = term.getCurrency();
            props.addStringInline(getString(R.string.deposit_period), product.getPeriod(requireContext()));
            props.addStringInline(getString(R.string.deposit_term_currency), currency == null ? null : currency.getDisplayCode());
            props.addStringInline(getString(R.string.deposit_term_max_rate), NumberUtils.formatPercent(term.getMaxRate()));
            // The least amount may carry its own currency; without one it is shown in the term's
            // currency.
            Currency minCurrency = term.getMinDepositCurrency() == null ? currency : term.getMinDepositCurrency();
            // A term with a fixed amount labels the figure as the amount rather than as a minimum.
            props.addDoubleInline(getString(term.hasStaticDepositAmount() ? R.string.deposit_term_amount
                    : R.string.deposit_term_min_amount), term.getMinDepositAmount(), minCurrency);
            addRates(props, currency);
        }
        View open = view.findViewById(R.id.btn);
        // The click handler below dereferences both product and term, so it depends on the button
        // being disabled while term is null; onCreate never leaves term set without a product.
        open.setEnabled(term != null);
        open.setOnClickListener(v -> {
            Analytics.logEvent("deposit_product_open_click");
            // The currency code is null when the term has no currency.
            innerClick(DepositOpenFormFragment.newInstance(product.getId(),
                    term.getCurrency() == null ? null : term.getCurrency().getCode(), false));
        });
        return view;
    }

    /**
     * A title for each amount range, then the rate of each period in it.
     */
    private void addRates(PropsHelper props, Currency currency) {
        // With no intervals no rate blocks are added, but the rows above are still shown.
        List<DepositProductTerm.AmountInterval> intervals = term.getAmountIntervals();
        if (intervals == null) {
            return;
        }
        for (DepositProductTerm.AmountInterval interval : intervals) {
            props.addSpace();
            // A missing bound formats as an empty string, and trim drops the whitespace this
            // leaves at the ends of the title.
            props.addTitle(getString(R.string.deposit_term_amounts,
                    formatAmount(interval.getMinAmount(), currency), formatAmount(interval.getMaxAmount(), currency)).trim());
            for (DepositProductTerm.Period period : interval.getPeriods()) {
                // A period marked empty is shown with the on-call text; others show their own
                // period text, each paired with its rate as a percent.
                props.addStringInline(period.isEmptyPeriod() ? getString(R.string.period_on_call)
                        : period.getPeriod(requireContext()), NumberUtils.formatPercent(period.getRate()));
            }
        }
    }

    /**
     * Returns the amount followed by the currency sign, with no sign when SumTextView gives none;
     * a null amount gives an empty string so the range title can leave that bound out.
     */
    private String formatAmount(Double amount, Currency currency) {
        if (amount == null) {
            return "";
        }
        String sign = SumTextView.formatCurrency(currency, true);
        return NumberUtils.formatSum(amount) + (sign == null ? "" : sign);
    }

    @Override
    public void setTitle() {
        // Without a product the generic open-deposit title is used.
        setTitle(product == null ? getString(R.string.open_deposit) : product.getName());
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_details", null);
    }
}
