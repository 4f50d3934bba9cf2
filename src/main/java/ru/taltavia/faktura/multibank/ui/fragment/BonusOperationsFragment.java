/*
 * Loyalty programme bonus history shown as a statement list. newInstance stores the loyalty id,
 * onCreateView builds a progress-over-list layout in code and restores the result saved by
 * onSaveInstanceState, and onViewCreated either shows that result or asks for it with
 * GetBonusOperationsRequest. The answer comes back through the static OperationsListener, which
 * stores it in result and calls showResult; result is therefore the one piece of state shared by
 * the request, the view and the saved state.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetBonusOperationsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetStatementRequest;
import ru.taltavia.faktura.multibank.model.Operation;
import ru.taltavia.faktura.multibank.model.StatementResult;
import ru.taltavia.faktura.multibank.ui.adapter.StatementAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * The operations page of a loyalty card: the bonuses accrued and written off in its programme.
 */
public class BonusOperationsFragment extends DataDroidFragment implements StatementAdapter.ClickListener {

    /**
     * Key of the loyalty id in the arguments.
     */
    private static final String LOYALTY_ID = "loyalty_id";

    private RecyclerView recycler;
    private TextView header;
    private ViewState viewState;
    /**
     * Null until the request answers or a saved state is restored; while null, a new view sends
     * the request again.
     */
    private StatementResult result;

    public static BonusOperationsFragment newInstance(long loyaltyId) {
        BonusOperationsFragment fragment = new BonusOperationsFragment();
        Bundle args = new Bundle();
        args.putLong(LOYALTY_ID, loyaltyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recycler = new RecyclerView(inflater.getContext());
        // The ids are set before the ViewState below is built over root, which is later switched
        // to the content by setContentShow.
        recycler.setId(R.id.content);
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recycler);
        ProgressBar progress = new ProgressBar(inflater.getContext());
        progress.setId(R.id.progress);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        viewState = new ViewState(root, savedInstanceState, true);
        // The statement list starts with a header row.
        header = new TextView(inflater.getContext());
        header.setText(R.string.frag_a_bonus_operations);
        // Half of list_end_space on every side; for example, a dimension of 32 px gives 16 px of
        // padding.
        int padding = getResources().getDimensionPixelSize(R.dimen.list_end_space) / 2;
        header.setPadding(padding, padding, padding, padding);
        if (savedInstanceState != null) {
            // Same key as in onSaveInstanceState; after rotation the list comes back without a new
            // request.
            result = savedInstanceState.getParcelable("saved_bundle_data");
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (result != null) {
            showResult();
        } else {
            // The listener keeps the fragment it was built with and writes result into it.
            sendRequest(new GetBonusOperationsRequest(requireArguments().getLong(LOYALTY_ID))
                    .addListener(new OperationsListener(this)));
        }
    }

    private void showResult() {
        // A new adapter is built on every call, with header as its first row.
        recycler.setAdapter(new StatementAdapter(this, header, result, true, false));
        viewState.setContentShow();
    }

    @Override
    public void onOperationClick(Operation operation) {
        // Operations have no screen of their own; a tap shows date, description and formatted sum
        // in a long toast.
        Toast.makeText(getContext(), operation.getDate() + "\n" + operation.getDescription() + "\n"
                + NumberUtils.formatSum(operation.getAmount()), Toast.LENGTH_LONG).show();
    }

    @Override
    public View getViewStateView() {
        // Null before onCreateView has built the ViewState.
        return viewState == null ? null : viewState.getContainer();
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null result is saved as is, and the request is then sent again after restore.
        outState.putParcelable("saved_bundle_data", result);
    }

    /**
     * Static, so the listener holds only the fragment given to it and no hidden outer reference.
     */
    private static class OperationsListener extends InsteadOfContentRequestListener<BonusOperationsFragment> {

        OperationsListener(BonusOperationsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The bonus request answers in the statement format, so its result is read under
            // GetStatementRequest's key.
            fragment.result = resultData.getParcelable(GetStatementRequest.BUNDLE_EXTRA_STATEMENT_RESPONSE);
            fragment.showResult();
        }
    }
}
