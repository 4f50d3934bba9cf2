/*
 * Feeds a ViewPager2 with one page per term of the deposit product. Each bind builds the term
 * table from a single row filled by DepositProductsAdapter.CurrencyDepositHolder. It then writes
 * the rate lines from getRates, hides the additional terms block, and wires the button to open
 * DepositOpenFormFragment for the product and this term's currency through the fragment's
 * innerClick. All page data is read from the product on every call, so nothing is cached per page.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.OneDepositeInMultitermLayoutBinding;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFormFragment;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Pages of a deposit product with terms in several currencies, one page per currency: the term's
 * rate and minimum sum, the rates by sum and period, and the button that opens the deposit.
 */
public class MultiTermAdapter extends RecyclerView.Adapter<MultiTermAdapter.TermHolder> {

    private final BaseFragment fragment;
    /**
     * Read on every count and bind, so the pages follow the product's current terms list.
     */
    private final DepositProduct product;

    public MultiTermAdapter(BaseFragment fragment, DepositProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public int getItemCount() {
        return product.getTerms() == null ? 0 : product.getTerms().size();
    }

    @Override
    public TermHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OneDepositeInMultitermLayoutBinding binding = OneDepositeInMultitermLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // ViewPager2 takes only pages that fill it.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new TermHolder(binding);
    }

    @Override
    public void onBindViewHolder(TermHolder holder, int position) {
        OneDepositeInMultitermLayoutBinding binding = holder.binding;
        Context context = binding.getRoot().getContext();
        DepositProductTerm term = product.getTerms().get(position);

        binding.termsTitle.setText(R.string.multi_term_terms_title);
        // Cleared first because a recycled page still holds the previous term's row.
        binding.termTable.removeAllViews();
        View row = LayoutInflater.from(context).inflate(R.layout.deposit_product_term, binding.termTable, false);
        // The holder only fills this row with the product and the page position and is not kept.
        new DepositProductsAdapter.CurrencyDepositHolder(row).setProduct(product, position);
        binding.termTable.addView(row);

        String rates = getRates(context, term);
        binding.detailTermsTitle.setText(R.string.multi_term_rates_title);
        binding.detailTerms.setText(rates);
        // Title and text hide together whenever getRates produced no lines.
        binding.detailTermsTitle.setVisibility(rates.isEmpty() ? View.GONE : View.VISIBLE);
        binding.detailTerms.setVisibility(rates.isEmpty() ? View.GONE : View.VISIBLE);
        binding.additionalTermsTitle.setVisibility(View.GONE);
        binding.additionalTerms.setVisibility(View.GONE);

        binding.btn.setText(R.string.multi_term_open_deposit);
        // The currency is captured at bind time. A term without a currency opens the form with a
        // null currency code.
        Currency currency = term.getCurrency();
        binding.btn.setOnClickListener(v -> fragment.innerClick(DepositOpenFormFragment.newInstance(
                product.getId(), currency == null ? null : currency.getCode(), false)));
    }

    /**
     * One line per sum interval and period: "from 10 000 to 100 000, 1 year: 5,5 %".
     */
    private static String getRates(Context context, DepositProductTerm term) {
        StringBuilder builder = new StringBuilder();
        // Null intervals give an empty string, which hides the rates block.
        if (term.getAmountIntervals() == null) {
            return "";
        }
        for (DepositProductTerm.AmountInterval interval : term.getAmountIntervals()) {
            // Missing bounds become "0" and "∞" before formatting. An interval with only a maximum
            // of 100 000 passes "0" and the formatted 100 000 to the interval string.
            String sums = context.getString(R.string.multi_term_interval,
                    interval.getMinAmount() == null ? "0" : NumberUtils.formatSum(interval.getMinAmount()),
                    interval.getMaxAmount() == null ? "∞" : NumberUtils.formatSum(interval.getMaxAmount()));
            // Every period of an interval repeats the interval text on its own line. A newline
            // goes before each entry except the first, so the result has no trailing newline.
            for (DepositProductTerm.Period period : interval.getPeriods()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(sums);
                // An empty period adds no period part, leaving just the sums and the rate.
                if (!period.isEmptyPeriod()) {
                    builder.append(", ").append(period.getPeriod(context));
                }
                // A missing rate is shown as a dash.
                builder.append(": ").append(period.getRate() == null ? "—" : NumberUtils.formatPercent(period.getRate()));
            }
        }
        return builder.toString();
    }

    static class TermHolder extends RecyclerView.ViewHolder {
        final OneDepositeInMultitermLayoutBinding binding;

        TermHolder(OneDepositeInMultitermLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
