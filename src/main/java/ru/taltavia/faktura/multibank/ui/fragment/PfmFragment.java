package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentPfmBinding;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.ui.adapter.PfmCategoriesAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * PFM overview: the categories of the latest operations of the tape; a category opens the search
 * over the tape with that category.
 */
public class PfmFragment extends DataDroidFragment implements PfmCategoriesAdapter.ClickListener {

    private static final int TAPE_COUNT = 100;

    private FragmentPfmBinding binding;
    private PfmOperationsList tape;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tape = savedInstanceState == null ? null : savedInstanceState.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPfmBinding.inflate(inflater, container, false);
        binding.categoryList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The tape request has no period, so there are no earlier or later periods to step to.
        binding.left.setVisibility(View.GONE);
        binding.right.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tape != null) {
            show();
        } else if (requestList.isEmpty()) {
            sendRequest(PfmTapeRequest.getFirstOperations(TAPE_COUNT).addListener(new TapeListener(this)));
        }
    }

    private void show() {
        List<PfmCategory> categories = new ArrayList<>();
        for (PfmOperation operation : tape.getPfmOperations()) {
            PfmCategory category = operation.getCategory();
            if (category != null && !categories.contains(category)) {
                categories.add(category);
            }
        }
        binding.categoryList.setAdapter(new PfmCategoriesAdapter(this, categories));
    }

    @Override
    public void onPfmCategoryClick(PfmCategory pfmCategory) {
        innerClick(PfmSearchFragment.newInstance(pfmCategory.getName()));
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PfmTapeRequest.BUNDLE_OPERATIONS, tape);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
            fragment.tape = resultData.getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
            if (fragment.tape != null && fragment.binding != null) {
                fragment.show();
            }
        }
    }
}
