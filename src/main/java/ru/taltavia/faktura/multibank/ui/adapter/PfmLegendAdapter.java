/*
 * Builds the rows of the legend under the PFM chart from a list of Entry objects. The constructor
 * sums all entries once into total. onBindViewHolder divides each entry's sum by that total to
 * show the category's share with one decimal, next to its icon, name and sum. A tapped row passes
 * its category to the same ClickListener type that PfmCategoriesAdapter uses.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.ItemPfmLegendBinding;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * The legend of the PFM chart: one row per category with its sum and its share of the total.
 */
public class PfmLegendAdapter extends RecyclerView.Adapter<PfmLegendAdapter.LegendHolder> {

    /**
     * A category's sum of a period.
     */
    public static class Entry {
        public final PfmCategory category;
        public final double sum;
        public final Currency currency;

        public Entry(PfmCategory category, double sum, Currency currency) {
            this.category = category;
            this.sum = sum;
            this.currency = currency;
        }
    }

    private final PfmCategoriesAdapter.ClickListener listener;
    private final List<Entry> entries;
    /**
     * Computed once in the constructor, so the shares add up only while the entries list keeps the
     * contents it had then.
     */
    private final double total;

    public PfmLegendAdapter(PfmCategoriesAdapter.ClickListener listener, List<Entry> entries) {
        this.listener = listener;
        this.entries = entries;
        // The loop needs a non-null list; with an empty one, total stays 0.
        double sum = 0;
        for (Entry entry : entries) {
            sum += entry.sum;
        }
        total = sum;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public LegendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LegendHolder(ItemPfmLegendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(LegendHolder holder, int position) {
        Entry entry = entries.get(position);
        holder.binding.icon.updateBg(entry.category.getPfmIcon());
        holder.binding.name.setText(entry.category.getName());
        holder.binding.sum.setSum(entry.sum, entry.currency);
        holder.binding.percent.setText(holder.itemView.getContext().getString(R.string.pfm_percent,
                NumberUtils.formatSum(total == 0 ? 0 : Math.round(entry.sum * 1000 / total) / 10.0)));
        holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onPfmCategoryClick(entry.category));
    }

    static class LegendHolder extends RecyclerView.ViewHolder {
        final ItemPfmLegendBinding binding;

        LegendHolder(ItemPfmLegendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
