/*
 * Adapts a list of deposit products into cards for a RecyclerView, each card showing name, period,
 * target text and one row per term (currency, rate, minimum sum and expected income).
 * onBindViewHolder fills the card and reuses or creates term rows inside a LinearLayout through
 * getDepositCurrency, which delegates the row content to CurrencyDepositHolder. A filter card on
 * the first row and an "all deposits" link on the last row are shown depending on bank settings
 * and the showcase fragment's goToFilter flag. Clicks on a card or on a term row are routed
 * through onClick, which reads the product and position tags back and reports them to
 * ClickListener.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.model.Pairs;
import ru.taltavia.faktura.multibank.model.ProfitabilityInfo;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;

/**
 * Класс адаптера для отображения списка вкладов, предлагаемых к открытию <br />
 */
public class DepositProductsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Stays null when the constructor returns early, in which case getItemCount reports 0.
     */
    private List<DepositProduct> products;
    /**
     * Supplies the Context for inflation and period text and receives all click callbacks; it is
     * also handed to every MultiDepositHolder on bind.
     */
    private final ClickListener listener;
    /**
     * Created from the listener's context; without it onCreateViewHolder and getDepositCurrency
     * cannot inflate rows.
     */
    private LayoutInflater inflater;
    /**
     * True when the adapter shows the full deposit list; it enables the filter card and suppresses
     * the "all deposits" link.
     */
    private final boolean isAllDepositsList;
    /**
     * Read once when the adapter is built, for the bank selected at that moment; a later bank
     * switch is not seen by this instance.
     */
    private BankSettings settings = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId());
    /**
     * Lookup data for the per-product target text shown under the name.
     */
    private Pairs pairs;

    /**
     * Stores the listener and the list flag first so they are final in every case, then bails out
     * if there is no listener or context.
     */
    public DepositProductsAdapter(ClickListener listener, List<DepositProduct> products, Pairs pairsJson, boolean isAllDepositsList) {
        this.listener = listener;
        this.isAllDepositsList = isAllDepositsList;
        // On this early return, inflater, products and pairs stay null, so the list is empty and
        // no view holders are created.
        if (listener == null || listener.getContext() == null) {
            return;
        }
        inflater = LayoutInflater.from(listener.getContext());
        this.products = products;
        pairs = pairsJson;
    }

    /**
     * Implemented by the hosting screen: product and filter clicks, the "all deposits" link, and
     * the Context the adapter inflates with.
     */
    public interface ClickListener {
        void onDepositProductClick(DepositProduct product, int position);

        void onDepositFilterClick();

        Context getContext();

        void onAllDepositClick();
    }

    @Override
    public int getItemCount() {
        // Null-safe because products is not assigned when the constructor exits early.
        return products == null ? 0 : products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every row is a product card.
        final View view = inflater.inflate(R.layout.deposit_product_for_open, parent, false);
        return new MultiDepositHolder(view);
    }

    /**
     * Binds the card header, then decides the filter card and "all deposits" link visibility, then
     * syncs one child row per term, and finally makes the whole card clickable only for products
     * whose whole deposit can be chosen.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final DepositProduct depositProduct;
        final MultiDepositHolder multiDepositHolder = (MultiDepositHolder) viewHolder;
        depositProduct = products.get(i);
        multiDepositHolder.name.setText(depositProduct.getName());
        multiDepositHolder.period.setText(depositProduct.getPeriod(listener.getContext()));

        // A nullable Boolean: null means the fragment has no explicit choice, so the bank settings
        // decide instead.
        Boolean goToFilter = ProductShowcaseFragment.Companion.getGoToFilter();

        // Example: goToFilter TRUE gives false, goToFilter FALSE gives true, and null falls back
        // to settings.isDisplayPickerDisable(), which is false when settings is null.
        boolean isDisplayPickerDisable = goToFilter == null
                ? settings != null && settings.isDisplayPickerDisable()
                : !goToFilter;

        // Visibility is only changed inside this branch, so outside it the filter card keeps
        // whatever state the holder already had; within it only the first row of a list longer
        // than two products shows the filter.
        if (isDisplayPickerDisable && isAllDepositsList) {
            multiDepositHolder.filterView.setVisibility(i == 0 && products.size() > 2 ? View.VISIBLE : View.GONE);
        }

        // Only the last row can show the link, and only when this is not the full list, settings
        // exist, their picker flag is off and the computed flag is also off; example: 5 products,
        // i = 4, isAllDepositsList false, both flags false gives VISIBLE, any other row gets GONE.
        multiDepositHolder.allDepositsView.setVisibility(products.isEmpty() || i == products.size() - 1
                ? !isAllDepositsList && settings != null && !settings.isDisplayPickerDisable() && !isDisplayPickerDisable
                        ? View.VISIBLE
                        : View.GONE
                : View.GONE);

        // Set on every bind because holders are recycled and the filter and link click handlers
        // read this field at click time.
        multiDepositHolder.setListener(listener);

        // Resolves the product's target text from the pairs data by product id.
        String findTarget = UtilsKt.findTextInPairById(depositProduct.getId(), pairs);
        multiDepositHolder.depositProductTarget.setText(findTarget);

        final List<DepositProductTerm> terms = depositProduct.getTerms();
        final int termsSize = terms.size();

        // Child i of listView always shows term i, so existing children are rebound in place and
        // only missing ones are inflated.
        for (int termIndex = 0; termIndex < termsSize; ++termIndex) {
            final View childView;

            if (multiDepositHolder.listView.getChildCount() > termIndex) {
                // уже готовый и отример вью, обновляем данные в нем
                childView = multiDepositHolder.listView.getChildAt(termIndex);
            } else {
                // надо создать новый чайлд вью
                childView = null;
            }

            // A null child tells getDepositCurrency to inflate and append a new row, which becomes
            // child termIndex because all lower indices already exist.
            getDepositCurrency(childView, depositProduct, termIndex, multiDepositHolder.listView);
        }

        // идем с конца, если у нас лишние вьюхи для валют, то их надо удалить
        for (int termIndex = multiDepositHolder.listView.getChildCount() - 1; termIndex >= termsSize; --termIndex) {
            // Removing from the highest index down keeps the indices of the remaining children
            // unchanged while the loop runs.
            multiDepositHolder.listView.removeViewAt(termIndex);
        }
        // onClick reads the product back from this tag; the card itself carries no position tag,
        // so a card click reports position 0.
        viewHolder.itemView.setTag(R.id.tag_req_key, depositProduct);
        // When the whole deposit cannot be chosen, the card has no click handler and only term
        // rows (if several) react to taps.
        setListener(viewHolder.itemView, depositProduct.isCanChooseWholeDeposit());
    }

    /**
     * Shared by the cards and term rows: each carries the product under tag_req_key and, for term
     * rows, its index under tag_position.
     */
    @Override
    public void onClick(View view) {
        final DepositProduct product = (DepositProduct) view.getTag(R.id.tag_req_key);
        Integer pos = (Integer) view.getTag(R.id.tag_position);
        // A missing position defaults to 0, which is the case for a click on the whole card.
        if (pos == null) {
            pos = 0;
        }

        if (product != null) {
            listener.onDepositProductClick(product, pos);
        }
    }

    /**
     * Binds term i of the product into the given row view, inflating and appending one to parent
     * when view is null.
     */
    private void getDepositCurrency(View view, DepositProduct depositProduct, int i, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.deposit_product_term, parent, false);
            parent.addView(view);
        }
        // Reuses a holder only if one is stored as the view's plain tag; the holder constructor
        // sets no such tag, so otherwise a new one wraps the same view.
        CurrencyDepositHolder currencyDepositHolder = (CurrencyDepositHolder) view.getTag();
        if (currencyDepositHolder == null) {
            currencyDepositHolder = new CurrencyDepositHolder(view);
        }
        currencyDepositHolder.setProduct(depositProduct, i);
        // With several terms each row is a separate selectable item carrying its own index; with a
        // single term the row is not clickable and has no selectable background, so a tap falls to
        // the card.
        if (depositProduct.getTerms().size() > 1) {
            currencyDepositHolder.itemView.setTag(R.id.tag_position, i);
            UiUtils.setBackgroundResource(currencyDepositHolder.itemView, R.drawable.common_selectable_bg);
            setListener(currencyDepositHolder.itemView, true);
        } else {
            // Clears the selectable background a recycled row may still carry from a multi-term
            // product.
            UiUtils.setBackgroundCompat(currencyDepositHolder.itemView, null);
            setListener(currencyDepositHolder.itemView, false);
        }
    }

    /**
     * Card-level holder; the term rows live as children of listView and are managed by the
     * adapter, not by this holder.
     */
    protected static class MultiDepositHolder extends RecyclerView.ViewHolder {

        TextView name;
        HideEmptyTextView depositProductTarget;
        TextView period;
        LinearLayout listView;
        CardView filterView;
        View allDepositsView;

        MultiDepositHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            depositProductTarget = view.findViewById(R.id.depositProductTarget);
            period = view.findViewById(R.id.period);
            listView = view.findViewById(R.id.currencies_list);
            filterView = view.findViewById(R.id.filter);

            // The lambda reads the listener field when clicked, so it uses whichever listener was
            // set on the latest bind and does nothing before the first one.
            filterView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDepositFilterClick();
                }
            });

            allDepositsView = view.findViewById(R.id.all_deposits);

            allDepositsView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAllDepositClick();
                }
            });
        }

        /**
         * Assigned by onBindViewHolder through setListener.
         */
        private ClickListener listener;

        public void setListener(ClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Attaches or removes the adapter as click handler and keeps the clickable flag in step, so
     * disabled views neither call onClick nor show press feedback.
     */
    private void setListener(View view, boolean enabled) {
        view.setOnClickListener(enabled ? this : null);
        view.setClickable(enabled);
    }

    /**
     * Holds the views of one term row: currency, rate or floating-rate interval, minimum sum with
     * its title, and the expected income line.
     */
    public static class CurrencyDepositHolder extends RecyclerView.ViewHolder {
        protected TextView sumTitle;
        SumTextView currency;
        View rateLayout;
        TextView rate;
        DepositAmountIntervalView intervalView;
        SumTextView sum;
        TextView depositIncomeTextView;

        public CurrencyDepositHolder(View view) {
            super(view);
            currency = view.findViewById(R.id.currency);
            sumTitle = view.findViewById(R.id.sum_title);
            rateLayout = view.findViewById(R.id.rate_layout);
            rate = rateLayout.findViewById(R.id.rate);
            intervalView = view.findViewById(R.id.interval_view);
            sum = view.findViewById(R.id.sum);
            depositIncomeTextView = view.findViewById(R.id.depositIncomeTextView);
        }

        /**
         * Tags the row with the product and term index for onClick, then fills it from that term;
         * i must be a valid index into the product's terms.
         */
        void setProduct(DepositProduct depositProduct, int i) {
            itemView.setTag(R.id.tag_req_key, depositProduct);
            itemView.setTag(R.id.tag_position, i);
            DepositProductTerm term = depositProduct.getTerms().get(i);
            Double minDepositAmount = term.getMinDepositAmount();
            Currency currency = term.getMinDepositCurrency();

            // A missing minimum amount is shown as 0, and only then is the term currency used when
            // the minimum-amount currency or its code is absent.
            if (minDepositAmount == null) {
                minDepositAmount = 0d;
                // When the amount is present, the currency is kept as given even if it is null.
                if (currency == null || currency.getCode() == null) {
                    currency = term.getCurrency();
                }
            }

            // No period list is passed, so the row always shows a single rate or a dash rather
            // than the interval view, and the sum is always visible because the amount is non-null
            // here.
            setData(term.getCurrency(), term.getMaxRate(), null, minDepositAmount, currency);
            setIncomeText(term.getProfitabilityInfo(), term.getCurrency());
            // A fixed deposit amount gets the plain sum title, otherwise the "from" title marks
            // the amount as a minimum.
            sumTitle.setText(term.hasStaticDepositAmount() ? R.string.detail_sum : R.string.sum_from);
        }

        /**
         * Chooses between an interval display and a single rate: a non-null period list wins, then
         * a non-null rate, else the rate field shows a dash; the sum is hidden only when the
         * amount is null.
         */
        public void setData(Currency currency, Double rub, List<DepositProductTerm.Period> rubPeriods, Double rubAmount, Currency rubCurrency) {
            this.currency.setCode(currency);

            // The interval view receives the term currency and the period list, and the rate row
            // is hidden.
            if (rubPeriods != null) {
                rateLayout.setVisibility(View.GONE);
                intervalView.setVisibility(View.VISIBLE);
                intervalView.setAmountInterval(null, currency, rubPeriods,
                        R.string.period_of_deposit_floating);
            } else if (rub != null) {
                rateLayout.setVisibility(View.VISIBLE);
                rate.setText(NumberUtils.formatPercent(rub));
                intervalView.setVisibility(View.GONE);
            } else {
                rateLayout.setVisibility(View.VISIBLE);
                // Shown when no rate is known, keeping the rate row in place instead of hiding it.
                rate.setText("—");
                intervalView.setVisibility(View.GONE);
            }
            // Hiding on null lets callers omit the amount entirely instead of showing a zero.
            if (rubAmount == null) {
                sum.setVisibility(View.GONE);
            } else {
                sum.setVisibility(View.VISIBLE);
                sum.setSum(rubAmount, rubCurrency);
            }
        }

        /**
         * Hides the income line when there is no profitability info or no income amount; otherwise
         * builds a text, with the calculation sum and period when both are known, and colors it
         * from the first plus sign to the end in green.
         */
        protected void setIncomeText(ProfitabilityInfo profitabilityInfo, Currency currency) {
            if (profitabilityInfo == null) {
                depositIncomeTextView.setVisibility(View.GONE);
            } else {
                depositIncomeTextView.setVisibility(View.VISIBLE);
                // The currency argument is dereferenced below, so it must be non-null whenever an
                // income amount is present.
                if (profitabilityInfo.getAmountOfIncome() != null) {
                    final Resources res = FakturaApp.getContext().getResources();
                    String text;

                    // Both the calculation period and amount are needed for the longer wording; if
                    // either is missing the shorter income-only string is used.
                    if (profitabilityInfo.getCalcPeriod() != null && profitabilityInfo.getCalcAmount() != null) {
                        // The period value picks the plural form and is also the number inserted
                        // into the text; example: a period of 30 uses quantity 30 for the days
                        // placeholder.
                        String term = res
                                .getQuantityString(R.plurals.days_placeholder,
                                        profitabilityInfo.getCalcPeriod().intValue(),
                                        profitabilityInfo.getCalcPeriod());

                        String sum = NumberUtils.formatSum(profitabilityInfo.getCalcAmount());

                        text = res.getString(R.string.income_with_period_holder,
                                sum, currency.getCurrencySymbol(), term,
                                NumberUtils.formatSum(profitabilityInfo.getAmountOfIncome()), currency.getCurrencySymbol());

                    } else {
                        text = res.getString(R.string.income_holder,
                                NumberUtils.formatSum(profitabilityInfo.getAmountOfIncome()), currency.getCurrencySymbol());
                    }
                    // The span is built on the whole formatted text so the color range can be
                    // applied by character index.
                    final Spannable span = new SpannableString(text);
                    int plusIndex = text.indexOf("+");
                    // The text view is only updated when the formatted text contains a plus sign;
                    // otherwise it is made visible but keeps its previous text.
                    if (plusIndex < text.length() && plusIndex != -1) {
                        span.setSpan(new ForegroundColorSpan(res.getColor(R.color.green)), plusIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        depositIncomeTextView.setText(span);
                    }
                } else {
                    depositIncomeTextView.setVisibility(View.GONE);
                }
            }
        }
    }
}
