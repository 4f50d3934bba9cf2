/*
 * Keeps one selected index over the currency list. The constructors, setSelectedPosition and a tap
 * all change that index and then redraw every row with notifyDataSetChanged. onBindViewHolder
 * works out each row's text colour and background from three things: the index, the
 * invertSelection flag and the optional unpicked drawable. A caller reads the result back through
 * getCurrent, usually from the listener's onCurrencyClick.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.ProductCurrencyBinding;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * A row of currency signs to pick one from. The picked one is drawn in the accent colour with white
 * text, the others white with the accent text; inverted selection swaps the two. A tap picks the
 * currency and tells the listener.
 */
public class CurrenciesAdapter extends RecyclerView.Adapter<CurrenciesAdapter.CurrencyHolder> {

    /**
     * Called with no argument and only after a tap has changed the selection; the listener reads
     * the new currency through getCurrent. getContext supplies the context for the inflater in the
     * listener constructor.
     */
    public interface ClickListener {
        void onCurrencyClick();

        Context getContext();
    }

    private final LayoutInflater inflater;
    private final List<Currency> currencies;
    private ClickListener listener;
    /**
     * Index into currencies of the picked row. getCurrent clamps it to the last index when
     * reading: index 5 in a list of three returns the third currency.
     */
    private int selectedPosition;
    /**
     * Zero means no drawable, and unpicked rows then get the plain colour background like picked
     * ones.
     */
    private int nonSelectedDrawable;
    private boolean invertSelection;

    public CurrenciesAdapter(Context context, List<Currency> currencies, Currency current) {
        inflater = LayoutInflater.from(context);
        this.currencies = currencies;
        // An unknown current currency selects the first one.
        selectedPosition = Math.max(0, currencies.indexOf(current));
    }

    /**
     * The context comes from the listener, so the listener must be non-null here.
     */
    public CurrenciesAdapter(ClickListener listener, List<Currency> currencies, Currency current) {
        this(listener.getContext(), currencies, current);
        this.listener = listener;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * The background of the currencies that are not picked, instead of the plain colour.
     */
    public void setNonSelectedDrawable(int nonSelectedDrawable) {
        this.nonSelectedDrawable = nonSelectedDrawable;
        notifyDataSetChanged();
    }

    public void setInvertSelection(boolean invertSelection) {
        this.invertSelection = invertSelection;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null for an empty list.
     */
    public Currency getCurrent() {
        return currencies.isEmpty() ? null : currencies.get(Math.min(selectedPosition, currencies.size() - 1));
    }

    @Override
    public int getItemCount() {
        return currencies == null ? 0 : currencies.size();
    }

    @Override
    public CurrencyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrencyHolder(ProductCurrencyBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(CurrencyHolder holder, int position) {
        boolean selected = position == selectedPosition;
        // True when exactly one of selected and invertSelection holds. A picked row is accented
        // normally; an unpicked row is accented when inverted (selected false, invert true, accent
        // true).
        boolean accent = selected != invertSelection;
        int accentColor = UiUtils.getColor(R.color.accent_color);
        int white = UiUtils.getColor(R.color.white);
        holder.binding.currency.setCode(currencies.get(position));
        holder.binding.currency.setTextColor(accent ? white : accentColor);
        // Both branches set both the card colour and the text background, because a recycled
        // holder would otherwise keep the look of the other branch. A picked row always takes the
        // colour branch.
        if (!selected && nonSelectedDrawable != 0) {
            holder.binding.cardCurrency.setCardBackgroundColor(UiUtils.TRANSPARENT);
            holder.binding.currency.setBackgroundResource(nonSelectedDrawable);
        } else {
            holder.binding.cardCurrency.setCardBackgroundColor(accent ? accentColor : white);
            holder.binding.currency.setBackground(null);
        }
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read at tap time rather than the bound position, which can
            // be out of date after changes. A tap on the picked row, or on a row being removed
            // (NO_POSITION), does nothing, so the listener only hears real changes.
            int clicked = holder.getAdapterPosition();
            if (clicked != RecyclerView.NO_POSITION && clicked != selectedPosition) {
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCurrencyClick();
                }
            }
        });
    }

    static class CurrencyHolder extends RecyclerView.ViewHolder {
        final ProductCurrencyBinding binding;

        CurrencyHolder(ProductCurrencyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
