/*
 * Shows a month of statement lines for an account, or for one card of it, in a plain two-line
 * list. The account comes from the arguments or from the card. The statement, loaded through
 * GetStatementRequest, is kept in a field and in the saved state, so a recreated view redraws it
 * without a new request. onViewCreated chooses between the empty message, drawing, sending the
 * request and reattaching to a request still pending. StatementListener stores the result and
 * draws it only while a view exists.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetStatementRequest;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Operation;
import ru.taltavia.faktura.multibank.model.StatementResult;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The operations of one account, or of one card of it, over the last month: holds first, then
 * the booked operations. Without an account (no statement allowed) it says there is none.
 */
public class PfmProductOperationsFragment extends DataDroidFragment {

    private static final String ACCOUNT = "account";
    private static final String CARD = "card";
    private static final String STATEMENT = "statement";
    private static final String TITLE = "title";
    private static final String SUBTITLE = "subtitle";

    private Account account;
    private Card card;
    private StatementResult statement;
    private ViewState viewState;

    public static PfmProductOperationsFragment newInstance(Account account) {
        // A null card means the whole account's operations.
        return newInstanceForCardHistory(account, null);
    }

    public static PfmProductOperationsFragment newInstanceForCardHistory(Account account, Card card) {
        PfmProductOperationsFragment fragment = new PfmProductOperationsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ACCOUNT, account);
        args.putParcelable(CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = requireArguments().getParcelable(ACCOUNT);
        card = requireArguments().getParcelable(CARD);
        // A card alone is enough, because its own account is used.
        if (account == null && card != null) {
            account = card.getAccount();
        }
        // Only the statement is saved; the account and the card are read from the arguments on
        // every creation.
        statement = savedInstanceState == null ? null : savedInstanceState.getParcelable(STATEMENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pfm_product_operations, container, false);
        viewState = new ViewState(view, savedInstanceState, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (account == null) {
            viewState.setEmptyShow(R.string.frag_c_no_statement);
        } else if (statement != null) {
            show();
        } else if (requestList.isEmpty()) {
            // The window runs from one month before now up to now, for example 15 March to 15
            // April. The card number, when there is one, narrows it to that card.
            Calendar from = Calendar.getInstance();
            from.add(Calendar.MONTH, -1);
            sendRequest(new GetStatementRequest(account.getId(), card == null ? null : card.getNumber(),
                    from.getTime(), Calendar.getInstance().getTime()).addListener(new StatementListener(this)));
        } else {
            // A request is already pending, so none is sent and onAttachRequestListeners is called
            // instead.
            onAttachRequestListeners();
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    private void show() {
        List<Operation> operations = new ArrayList<>();
        // Holds come before booked operations, and either list may be null.
        if (statement.getHolds() != null) {
            operations.addAll(statement.getHolds());
        }
        if (statement.getOperations() != null) {
            operations.addAll(statement.getOperations());
        }
        if (operations.isEmpty()) {
            viewState.setEmptyShow(R.string.frag_c_no_operations);
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Operation operation : operations) {
            Map<String, String> row = new HashMap<>();
            row.put(TITLE, operation.getDescription());
            // A missing amount gives an empty string, so only the date remains. With an English
            // locale, 1234.5 becomes "1,234.50" followed by the display code.
            String sum = operation.getAmount() == null ? "" : String.format(Locale.getDefault(), "%,.2f %s",
                    operation.getAmount(), operation.getCurrency() == null ? "" : operation.getCurrency().getDisplayCode());
            row.put(SUBTITLE, operation.getDate() == null ? sum : operation.getDate() + "  " + sum);
            rows.add(row);
        }
        // The list is looked up on every call, because show can run for a new view after
        // recreation.
        ListView list = requireView().findViewById(R.id.content);
        list.setAdapter(new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{TITLE, SUBTITLE}, new int[]{android.R.id.text1, android.R.id.text2}));
        viewState.setContentShow();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATEMENT, statement);
    }

    @Override
    public String getAnalyticsFragmentName() {
        return Analytics.SCREEN_HISTORY;
    }

    private static class StatementListener extends InsteadOfContentRequestListener<PfmProductOperationsFragment> {

        StatementListener(PfmProductOperationsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.statement = resultData.getParcelable(GetStatementRequest.BUNDLE_EXTRA_STATEMENT_RESPONSE);
            // Gone from the screen meanwhile (its page was left): onViewCreated shows it on return.
            if (fragment.getView() == null) {
                return;
            }
            // A null statement shows the no-operations message, the same one used for an empty
            // statement.
            if (fragment.statement == null) {
                fragment.viewState.setEmptyShow(R.string.frag_c_no_operations);
            } else {
                fragment.show();
            }
        }
    }
}
