/*
 * Shows one calendar month of an account's statement in a RecyclerView. Its header holds the
 * period, the month arrows and the totals of incomes and expenses. month points at the first day
 * of the shown month. requestStatement asks GetStatementRequest for the span from that day to the
 * month's last day, and the listener stores the StatementResult and calls showResult, which sums
 * the amounts and rebuilds the adapter. month and result are saved in the instance state, so a
 * recreated screen shows the saved result without a request. With a null account no request is
 * ever sent, and the header shows the unavailable notice.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetStatementRequest;
import ru.taltavia.faktura.multibank.databinding.StatementSelectPeriodBinding;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Operation;
import ru.taltavia.faktura.multibank.model.StatementResult;
import ru.taltavia.faktura.multibank.ui.adapter.StatementAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;

/**
 * Statement of an account for one month, with the month's incomes and expenses over the list; the
 * arrows of the header move to the previous or next month. Without an account (no permission to
 * see its statement) only the notice is shown.
 */
public class CardStatementFragment extends DataDroidFragment implements StatementAdapter.ClickListener {

    private static final String ACCOUNT = "statement_account";
    private static final String MONTH = "statement_month";

    private Account account;
    /**
     * Holds the first day of the shown month, with the time of day taken when the fragment was
     * created; later moves keep that time.
     */
    private final Calendar month = Calendar.getInstance();
    private StatementSelectPeriodBinding header;
    private RecyclerView recycler;
    private ViewState viewState;
    /**
     * Last statement answer; it stays null before the first answer and always when there is no
     * account.
     */
    private StatementResult result;

    public static CardStatementFragment newInstance(Account account) {
        CardStatementFragment fragment = new CardStatementFragment();
        Bundle args = new Bundle();
        args.putParcelable(ACCOUNT, account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = requireArguments().getParcelable(ACCOUNT);
        // Moves to day one first, so the default used when MONTH is missing from the saved state
        // is the current month's first day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (savedInstanceState != null) {
            month.setTimeInMillis(savedInstanceState.getLong(MONTH, month.getTimeInMillis()));
            result = savedInstanceState.getParcelable("saved_bundle_data");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code. The recycler and the progress bar get the ids content and
        // progress before ViewState wraps the root.
        FrameLayout root = new FrameLayout(inflater.getContext());
        recycler = new RecyclerView(inflater.getContext());
        recycler.setId(R.id.content);
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recycler);
        ProgressBar progress = new ProgressBar(inflater.getContext());
        progress.setId(R.id.progress);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        viewState = new ViewState(root, savedInstanceState, false);

        // Inflated with the recycler for layout params but not attached; showResult hands it to
        // StatementAdapter as the list header.
        header = StatementSelectPeriodBinding.inflate(inflater, recycler, false);
        // The calendar and search controls are hidden, so the arrows are the only way to change
        // the period.
        header.calendarBtn.setVisibility(View.GONE);
        header.searchButton.setVisibility(View.GONE);
        header.searchButtonText.setVisibility(View.GONE);
        header.back.setOnClickListener(v -> changeMonth(-1));
        header.next.setOnClickListener(v -> changeMonth(1));
        if (account == null) {
            header.helperText.setText(R.string.frag_a_statement_unavailable);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored result or a missing account goes straight to showResult; only a fresh screen
        // with an account requests data.
        if (result != null || account == null) {
            showResult();
        } else {
            requestStatement();
        }
    }

    private void changeMonth(int delta) {
        // Works on a clone, so month changes only when the move is allowed.
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, delta);
        // Moves past the present are refused. For example, when the screen is opened on 15 March
        // at 10:00, month is 1 March 10:00; the next arrow gives 1 April 10:00, which is after
        // now, so it is ignored, while moving back is always allowed.
        if (account == null || next.after(Calendar.getInstance())) {
            return;
        }
        month.setTimeInMillis(next.getTimeInMillis());
        requestStatement();
    }

    private void requestStatement() {
        Calendar to = (Calendar) month.clone();
        // The end is the last day of the same month, such as 29 for February in a leap year, at
        // month's time of day.
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
        header.selectedPeriod.setText(TimeUtils.formatMonthAndYear(requireContext(), month));
        sendRequest(new GetStatementRequest(account.getId(), null, month.getTime(), to.getTime())
                .addListener(new StatementListener(this)));
    }

    private void showResult() {
        header.selectedPeriod.setText(TimeUtils.formatMonthAndYear(requireContext(), month));
        // Positive amounts add to plus, while zero and negative amounts add to minus, so minus
        // stays negative; null amounts are skipped. For amounts 100, -30, null and -20, plus is
        // 100 and minus is -50.
        double plus = 0;
        double minus = 0;
        if (result != null) {
            for (Operation operation : result.getOperations()) {
                Double amount = operation.getAmount();
                if (amount != null && amount > 0) {
                    plus += amount;
                } else if (amount != null) {
                    minus += amount;
                }
            }
        }
        Currency currency = account == null ? null : account.getCurrency();
        header.cardActions.plusText.setText(R.string.frag_a_incomes);
        header.cardActions.plusSum.setSum(plus, currency);
        header.cardActions.minusText.setText(R.string.frag_a_expenses);
        header.cardActions.minusSum.setSum(minus, currency);
        // The totals row is hidden when there is no result, such as for a missing account.
        header.cardActions.getRoot().setVisibility(result == null ? View.GONE : View.VISIBLE);
        // A new adapter is made on every call, with the same header view and the current result,
        // which may be null.
        recycler.setAdapter(new StatementAdapter(this, header.getRoot(), result, false, false));
        viewState.setContentShow();
    }

    @Override
    public void onOperationClick(Operation operation) {
        // The currency symbol is appended only when the operation has a currency; otherwise only
        // the formatted number is shown.
        String sum = NumberUtils.formatSum(operation.getAmount())
                + (operation.getCurrency() == null ? "" : " " + operation.getCurrency().getCurrencySymbol());
        Toast.makeText(getContext(), operation.getDate() + "\n" + operation.getDescription() + "\n" + sum,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public View getViewStateView() {
        // Null before onCreateView has created the ViewState.
        return viewState == null ? null : viewState.getContainer();
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(MONTH, month.getTimeInMillis());
        outState.putParcelable("saved_bundle_data", result);
    }

    private static class StatementListener extends InsteadOfContentRequestListener<CardStatementFragment> {

        StatementListener(CardStatementFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The answer replaces any earlier result, so a month change shows only the new month's
            // operations.
            fragment.result = resultData.getParcelable(GetStatementRequest.BUNDLE_EXTRA_STATEMENT_RESPONSE);
            fragment.showResult();
        }
    }
}
