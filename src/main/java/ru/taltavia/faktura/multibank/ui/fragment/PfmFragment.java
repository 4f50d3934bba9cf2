/*
 * Shows a month-long window of the PFM tape as a chart and as a list of expenses per category.
 * periodEnd is the one piece of state that the period, the title, the request and the drill-down
 * all derive from. load sends one tape request for getPeriodStart..getPeriodEnd, TapeListener
 * stores the result in tape, and show draws it once a view exists. Stepping the period clears tape
 * before reloading. Both tape and periodEnd survive recreation through the saved state, so a
 * restored view redraws without sending a request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentPfmBinding;
import ru.taltavia.faktura.multibank.model.PaymentStatus;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.adapter.PfmCategoriesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.PfmLegendAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * PFM analytics: the expenses of a month-long period of the tape summed per category, drawn on the
 * chart and listed with their shares; the arrows step to the previous and the next period, a
 * category opens its operations of the period. Revoked payments are not expenses.
 */
public class PfmFragment extends DataDroidFragment implements PfmCategoriesAdapter.ClickListener {

    /**
     * Passed as the count of every tape request, so a period is summed over at most this many
     * returned operations.
     */
    private static final int TAPE_COUNT = 1000;
    private static final String PERIOD_END = "period_end";

    private FragmentPfmBinding binding;
    private PfmOperationsList tape;
    /**
     * The last day of the period shown; the period starts a month before its next day.
     */
    private Calendar periodEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to now, so the first period ends today; a saved state replaces it with the
        // period the user had stepped to.
        periodEnd = Calendar.getInstance();
        if (savedInstanceState != null) {
            tape = savedInstanceState.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
            periodEnd.setTimeInMillis(savedInstanceState.getLong(PERIOD_END));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPfmBinding.inflate(inflater, container, false);
        binding.categoryList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.left.setOnClickListener(v -> stepPeriod(-1));
        binding.right.setOnClickListener(v -> stepPeriod(1));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tape kept from the saved state is drawn at once. Otherwise a request is sent only
        // while requestList is empty, so recreating the view during a load does not send a second
        // request.
        if (tape != null) {
            showPeriod();
            show();
        } else if (requestList.isEmpty()) {
            load();
        }
    }

    private void stepPeriod(int months) {
        // The new end day follows today's day of month, clamped to the target month's length.
        // Stepping back from a 31st into February gives the 28th or 29th. Stepping forward into
        // the current month lands on today, which hides the right arrow.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        periodEnd.add(Calendar.MONTH, months);
        periodEnd.set(Calendar.DAY_OF_MONTH, Math.min(day, periodEnd.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Clearing tape keeps the saved state from restoring the old period's operations while the
        // new period loads.
        tape = null;
        load();
    }

    private void showPeriod() {
        // No period ends after today.
        boolean current = getPeriodEnd().equals(TimeUtils.formatServerDate(Calendar.getInstance().getTime()));
        // INVISIBLE rather than GONE, so the arrow keeps its space in the layout.
        binding.right.setVisibility(current ? View.INVISIBLE : View.VISIBLE);
        setTitle();
    }

    private void load() {
        showPeriod();
        // The null last argument is the category filter, which PfmSearchFragment fills with a
        // category code; null here asks for every category.
        sendRequest(PfmTapeRequest.getOperations(TAPE_COUNT, getPeriodStart(), TimeUtils.formatServerDate(periodEnd.getTime()), null)
                .addListener(new TapeListener(this)));
    }

    /**
     * The start is the day after the same date one month earlier. An end of 15 March gives 16
     * February, and an end of 31 March gives 1 March (28 February plus one day), so neighbouring
     * periods touch without overlapping.
     */
    public String getPeriodStart() {
        Calendar start = (Calendar) periodEnd.clone();
        start.add(Calendar.MONTH, -1);
        start.add(Calendar.DAY_OF_MONTH, 1);
        return TimeUtils.formatServerDate(start.getTime());
    }

    public String getPeriodEnd() {
        return TimeUtils.formatServerDate(periodEnd.getTime());
    }

    private void show() {
        // A LinkedHashMap keyed by PfmCategory, so operations merge per category through its
        // equals and hashCode.
        Map<PfmCategory, PfmLegendAdapter.Entry> sums = new LinkedHashMap<>();
        for (PfmOperation operation : tape.getPfmOperations()) {
            // An operation whose state code is PaymentStatus.failed counts as revoked and is left
            // out.
            boolean revoked = operation.getState() != null && operation.getState().getCode() == PaymentStatus.failed;
            // Only negative amounts are expenses. Subtracting them makes the sum positive: -120
            // and -30 give 150. Each entry keeps the currency of the last operation added to that
            // category.
            if (operation.getCategory() != null && operation.getAmount() != null && operation.getAmount() < 0 && !revoked) {
                PfmLegendAdapter.Entry entry = sums.get(operation.getCategory());
                double sum = (entry == null ? 0 : entry.sum) - operation.getAmount();
                sums.put(operation.getCategory(), new PfmLegendAdapter.Entry(operation.getCategory(), sum, operation.getCurrency()));
            }
        }
        List<PfmLegendAdapter.Entry> entries = new ArrayList<>(sums.values());
        // Largest sum first, so chart slice i and list row i belong to the same category.
        entries.sort((a, b) -> Double.compare(b.sum, a.sum));
        float[] values = new float[entries.size()];
        int[] colors = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            PfmCategory category = entries.get(i).category;
            values[i] = (float) entries.get(i).sum;
            // A category without an icon, or whose colour UiUtils cannot read, falls back to grey.
            colors[i] = category.getPfmIcon() == null ? Color.GRAY
                    : UiUtils.getColor(category.getPfmIcon().getBackgroundColor(), Color.GRAY);
        }
        binding.chart.setValues(values, colors);
        binding.categoryList.setAdapter(new PfmLegendAdapter(this, entries));
    }

    @Override
    public void onPfmCategoryClick(PfmCategory pfmCategory) {
        innerClick(PfmSearchFragment.newInstance(pfmCategory, getPeriodStart(), getPeriodEnd()));
    }

    @Override
    public void setTitle() {
        // The title text is built from periodEnd, so nothing is set until it exists.
        if (periodEnd != null) {
            setTitle(getString(R.string.pfm_period, getPeriodStart(), getPeriodEnd()));
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // tape may be null here, for example while a stepped period loads; onCreate then leaves it
        // null and a new request follows.
        outState.putParcelable(PfmTapeRequest.BUNDLE_OPERATIONS, tape);
        outState.putLong(PERIOD_END, periodEnd.getTimeInMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // TapeListener checks binding, so a result that arrives without a view only stores the
        // tape.
        binding = null;
    }

    @Override
    public String getAnalyticsFragmentName() {
        return Analytics.SCREEN_HISTORY;
    }

    private static class TapeListener extends InsteadOfContentRequestListener<PfmFragment> {

        TapeListener(PfmFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The tape is kept even when the view is gone; onViewCreated draws it once a view
            // returns.
            fragment.tape = resultData.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
            if (fragment.tape != null && fragment.binding != null) {
                fragment.show();
            }
        }
    }
}
