/*
 * Lists PFM operations filtered by the text being typed. The tape is fetched once: either the
 * latest TAPE_COUNT operations or, when a category was given, that category's operations between
 * the given server dates. It is then kept in a field and in the saved state. Every change of the
 * search text reruns show, which filters the tape locally without another request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Search in the PFM tape: loads the latest operations, or those of a category in a period, and
 * shows those whose name or category contains the typed text.
 */
public class PfmSearchFragment extends DataDroidFragment {

    /**
     * Caps both kinds of tape request, so the search only ever covers this many operations.
     */
    private static final int TAPE_COUNT = 100;
    private static final String QUERY = "query";
    private static final String CATEGORY = "category";
    private static final String FROM = "from";
    private static final String TO = "to";

    private PfmOperationsList tape;
    private ViewState viewState;
    private EditText search;
    private PfmOperationsAdapter adapter;

    public static PfmSearchFragment newInstance(String query) {
        PfmSearchFragment fragment = new PfmSearchFragment();
        Bundle args = new Bundle();
        args.putString(QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The operations of the category dated from..to (server dates).
     */
    public static PfmSearchFragment newInstance(PfmCategory category, String from, String to) {
        PfmSearchFragment fragment = new PfmSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable(CATEGORY, category);
        args.putString(FROM, from);
        args.putString(TO, to);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tape = savedInstanceState == null ? null : savedInstanceState.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        viewState = new ViewState(R.id.search_result_list, R.id.search_progress, R.id.search_empty, R.id.empty_text,
                view, savedInstanceState, false, 0);
        RecyclerView list = view.findViewById(R.id.search_result_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new PfmOperationsAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        search = view.findViewById(R.id.search);
        // The query from the arguments is set only on first creation and before the watcher is
        // added, so setting it does not trigger show.
        if (savedInstanceState == null && getArguments() != null) {
            search.setText(getArguments().getString(QUERY));
        }
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        });
        // Clearing the text fires the watcher, which then shows the whole tape.
        view.findViewById(R.id.clear_button).setOnClickListener(v -> search.setText(null));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved tape is drawn directly. A request is sent only while none is pending; otherwise
        // listeners are reattached through onAttachRequestListeners.
        if (tape != null) {
            show();
        } else if (requestList.isEmpty()) {
            PfmCategory category = getArguments() == null ? null : getArguments().getParcelable(CATEGORY);
            // A null category fetches the latest operations. Otherwise FROM, TO and the category
            // code narrow the request, as PfmFragment passes them when a category is clicked.
            PfmTapeRequest request = category == null ? PfmTapeRequest.getFirstOperations(TAPE_COUNT)
                    : PfmTapeRequest.getOperations(TAPE_COUNT, getArguments().getString(FROM), getArguments().getString(TO), category.getCode());
            sendRequest(request.addListener(new TapeListener(this)));
        } else {
            onAttachRequestListeners();
        }
    }

    private void show() {
        // Text changes can arrive before the tape or the adapter exists, and nothing is drawn
        // then.
        if (tape == null || adapter == null) {
            return;
        }
        // The query is trimmed and lower-cased here, and contains lower-cases each field the same
        // way, so matching ignores case: "Taxi" matches " TAX".
        String query = search.getText().toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<PfmOperation> found = new ArrayList<>();
        for (PfmOperation operation : tape.getPfmOperations()) {
            // An empty query keeps every operation; otherwise the operation's name or its
            // category's name must contain the query.
            if (query.isEmpty() || contains(operation.getName(), query)
                    || (operation.getCategory() != null && contains(operation.getCategory().getName(), query))) {
                found.add(operation);
            }
        }
        adapter.setDataList(found);
        adapter.notifyDataSetChanged();
        if (found.isEmpty()) {
            viewState.setEmptyShow(R.string.frag_c_no_operations);
        } else {
            viewState.setContentShow();
        }
    }

    private static boolean contains(String text, String query) {
        // A null field never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query);
    }

    @Override
    public void setTitle() {
        // Only a category search sets a title.
        PfmCategory category = getArguments() == null ? null : getArguments().getParcelable(CATEGORY);
        if (category != null) {
            setTitle(category.getName());
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PfmTapeRequest.BUNDLE_OPERATIONS, tape);
    }

    @Override
    public String getAnalyticsFragmentName() {
        return Analytics.SCREEN_HISTORY;
    }

    private static class TapeListener extends InsteadOfContentRequestListener<PfmSearchFragment> {

        TapeListener(PfmSearchFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.tape = resultData.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
            // A missing tape shows the no-operations message, and show returns early for it on
            // later text changes.
            if (fragment.tape == null) {
                fragment.viewState.setEmptyShow(R.string.frag_c_no_operations);
            } else {
                fragment.show();
            }
        }
    }
}
