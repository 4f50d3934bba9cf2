/*
 * Shows operations loaded through PfmTapeRequest in a swipe-to-refresh list. A load starts when
 * the view is created, on a pull, and whenever a local broadcast matching PfmTapeRequest's update
 * filter reaches the receiver, which calls updateOperations. OperationsListener hands the result
 * bundle to showOperations, which either fills the adapter or shows the empty state, and errors
 * come back through showRequestErrorDialog. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so updates reach the screen only while its view exists.
 */
package ru.taltavia.faktura.multibank.ui.fragment.operations_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * The operations tab: the latest operations of the selected bank, newest first; one opens its
 * detail. The list is loaded again on a pull and whenever the history changes.
 */
public class OperationsFragment extends DataDroidFragment implements PfmTapeRequest.UpdateHost {

    /**
     * Size of the single page asked for; this screen only ever requests the first operations.
     */
    private static final int OPERATIONS_COUNT = 100;

    private ViewState viewState;
    private SwipeRefreshLayout swipe;
    private PfmOperationsAdapter adapter;
    private PfmTapeRequest.UpdateReceiver<OperationsFragment> updateReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operations, container, false);
        viewState = new ViewState(view.findViewById(R.id.recycler_container), savedInstanceState, true,
                R.drawable.empty_history);
        swipe = view.findViewById(R.id.content);
        // A pull calls updateOperations while the spinner is already turning, which changes the
        // flag sendRequest gets.
        swipe.setOnRefreshListener(this::updateOperations);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; showOperations puts the loaded one in.
        adapter = new PfmOperationsAdapter(this, new ArrayList<>());
        recycler.setAdapter(adapter);
        createToolbar(view, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only once the view exists, because an update calls updateOperations, which
        // reads swipe; the receiver is given this fragment as its host.
        updateReceiver = new PfmTapeRequest.UpdateReceiver<>(this);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, PfmTapeRequest.getUpdateFilter());
        updateOperations();
    }

    @Override
    public void onDestroyView() {
        Context context = getContext();
        // updateReceiver is null if onViewCreated never ran, and context is null once the fragment
        // is detached; either way there is nothing to unregister.
        if (context != null && updateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void updateOperations() {
        // The second argument is false only while the swipe spinner is showing, as after a pull,
        // and true for loads started on creation or by a broadcast.
        sendRequest(PfmTapeRequest.getFirstOperations(OPERATIONS_COUNT).addListener(new OperationsListener(this)),
                !swipe.isRefreshing());
    }

    private void showOperations(PfmOperationsList list) {
        // Stops the spinner for every result, empty ones included; failures stop it in
        // showRequestErrorDialog.
        swipe.setRefreshing(false);
        ArrayList<PfmOperation> operations = list == null ? null : list.getPfmOperations();
        // A null list, a missing key and an empty list all show the empty state; the adapter keeps
        // its old items behind it.
        if (operations == null || operations.isEmpty()) {
            viewState.setEmptyShow(R.string.no_operations);
            return;
        }
        adapter.setDataList(operations);
        // The whole list is redrawn because the new list replaces the old one entirely.
        adapter.notifyDataSetChanged();
        viewState.setContentShow();
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void showRequestErrorDialog(String message, int type) {
        // Without this the spinner would keep turning after a failed pull.
        swipe.setRefreshing(false);
        super.showRequestErrorDialog(message, type);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_operations", null);
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the base listener keeps the one
     * passed in as fragment.
     */
    private static class OperationsListener extends InsteadOfContentRequestListener<OperationsFragment> {

        OperationsListener(OperationsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // getParcelable gives null when the key is absent, which showOperations treats as no
            // operations.
            fragment.showOperations(resultData.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS));
        }
    }
}
