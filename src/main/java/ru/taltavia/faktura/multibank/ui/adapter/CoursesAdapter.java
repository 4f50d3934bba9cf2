/*
 * ratesMod is one flat list of header and rate rows. getVisible computes which rows are on screen
 * from their flags on every call, and all positions refer to that filtered list. Headers show the
 * flag from flagsMap and the currency code; rate rows show buy and sale, and the row flagged
 * showExpend carries the arrow. A tap on the arrow flips its group through
 * CurrencyRateMod.expendGroup and redraws the whole list, since the count and positions of the
 * visible rows change.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.HeaderForCoursesBinding;
import ru.taltavia.faktura.multibank.model.CurrencyRate;
import ru.taltavia.faktura.multibank.model.CurrencyRateMod;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Exchange rates by currency: a header row per currency (its flag and code, and the central bank
 * rate for a central bank row), then its buy and sale rates. A currency with several rates shows
 * the first one with an arrow that opens or closes the others.
 */
public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and read back in onCreateViewHolder to pick the holder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RATE = 1;

    /**
     * Rows are converted once in the constructor, and the arrow click changes their flags in
     * place.
     */
    protected ArrayList<CurrencyRateMod> ratesMod;
    private final Map<String, Integer> flagsMap;
    private final LayoutInflater inflater;

    public CoursesAdapter(Context context, List<CurrencyRate> rates, Map<String, Integer> flagsMap) {
        inflater = LayoutInflater.from(context);
        this.flagsMap = flagsMap;
        // A null rate list gives an empty screen.
        ratesMod = rates == null ? new ArrayList<>() : CurrencyRateMod.convert(rates);
    }

    /**
     * The rows on screen: every header, and the rates of open groups or with the arrow.
     */
    private List<CurrencyRateMod> getVisible() {
        // Rebuilt from scratch on each call, so item count, view type and bind each scan the whole
        // list, always matching the current flags.
        List<CurrencyRateMod> visible = new ArrayList<>();
        for (CurrencyRateMod mod : ratesMod) {
            if (mod.isTitle() || mod.isExpend() || mod.isShowExpend()) {
                visible.add(mod);
            }
        }
        return visible;
    }

    @Override
    public int getItemCount() {
        return getVisible().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getVisible().get(position).isTitle() ? TYPE_HEADER : TYPE_RATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER
                ? new HeaderItem(HeaderForCoursesBinding.inflate(inflater, parent, false))
                : new RateListItem(inflater.inflate(R.layout.item_course_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyRateMod mod = getVisible().get(position);
        if (holder instanceof HeaderItem) {
            HeaderForCoursesBinding binding = ((HeaderItem) holder).binding;
            // A code missing from flagsMap, or a null map, hides the flag rather than leaving a
            // reused one in place.
            Integer flag = flagsMap == null ? null : flagsMap.get(mod.getCode());
            binding.flag.setVisibility(flag == null ? View.GONE : View.VISIBLE);
            if (flag != null) {
                binding.flag.setImageResource(flag);
            }
            binding.currency.setText(mod.getCurrency() == null ? mod.getCode() : mod.getCurrency().getDisplayCode());
            // The buy column is cleared. The sale column shows the central bank rate only for a
            // central bank row that has one, otherwise an empty string.
            binding.buy.setText((CharSequence) null);
            binding.sale.setText(mod.isCb() && mod.getCb() != null ? NumberUtils.formatSumWithCoin(mod.getCb()) : "");
            // The first visible row gets no top padding.
            binding.topPadding.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else {
            RateListItem item = (RateListItem) holder;
            // A row without a value gets null sums in both columns.
            item.buy.setSumWithCoin(mod.getValue() == null ? null : mod.getValue().getBuy(), null, true);
            item.sale.setSumWithCoin(mod.getValue() == null ? null : mod.getValue().getSell(), null, true);
            // INVISIBLE keeps the arrow's space, so rows without it stay aligned.
            item.expand.setVisibility(mod.isShowExpend() ? View.VISIBLE : View.INVISIBLE);
            // Example: an open group points the arrow at 90 degrees, a closed group at -90.
            item.expand.setRotation(isGroupOpen(mod.getGroupNumber()) ? 90 : -90);
            item.expand.setOnClickListener(v -> {
                // The new state is the opposite of what isGroupOpen reports before the change.
                CurrencyRateMod.expendGroup(mod.getGroupNumber(), !isGroupOpen(mod.getGroupNumber()), ratesMod);
                // The row with the arrow stays in view whether the group is open or not.
                mod.setShowExpend(true);
                // The whole list is redrawn because rows appear or vanish and every position after
                // them moves.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * The group's state is read from its first rate row that is not the arrow row. A group with no
     * such row counts as closed, so a tap on its arrow asks to open it.
     */
    private boolean isGroupOpen(int groupNumber) {
        for (CurrencyRateMod mod : ratesMod) {
            if (!mod.isTitle() && mod.getGroupNumber() == groupNumber && !mod.isShowExpend()) {
                return mod.isExpend();
            }
        }
        return false;
    }

    public static class HeaderItem extends RecyclerView.ViewHolder {
        final HeaderForCoursesBinding binding;

        HeaderItem(HeaderForCoursesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class RateListItem extends RecyclerView.ViewHolder {
        final SumTextView buy;
        final SumTextView sale;
        final ImageView expand;

        RateListItem(View view) {
            super(view);
            buy = view.findViewById(R.id.buy);
            sale = view.findViewById(R.id.sale);
            expand = view.findViewById(R.id.expend_all);
        }
    }
}
