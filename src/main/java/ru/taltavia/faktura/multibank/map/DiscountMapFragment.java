/*
 * Reuses the addresses list for a discount's partner shops. It swaps in its own layout with back
 * and search buttons and loads by discount instead of by bank. The discounts screen drives it:
 * updatePoints sets the Filter and reloads, and changeVisibility refreshes the toolbar or forgets
 * the search. The search opens as a MapSearchFragment whose target is the parent fragment. Loaded
 * shops reach the panel through DiscountPointsListener, which also refreshes the title and the
 * search button.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.ui.view.ViewState;

/**
 * The partners' shops of the discount picked in the discounts list, on the discounts screen. It
 * loads nothing until a discount is picked.
 */
public class DiscountMapFragment extends AddressesMapFragment {

    private Filter filter;
    private View searchButton;

    @Override
    protected int getLayout() {
        return R.layout.sliding_map_discount;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.backButtonDiscountMap).setOnClickListener(v -> requireActivity().onBackPressed());
        searchButton = view.findViewById(R.id.searchButtonDiscountMap);
        searchButton.setOnClickListener(v -> openSearch());
        return view;
    }

    @Override
    protected void loadPoints() {
        // Without a filter no request is sent. The panel is marked loaded with what it holds,
        // which at first is an empty list, so the empty text shows.
        if (filter == null) {
            getPanel().setPoints(getPanel().getPoints(), getMyLocation());
            return;
        }
        getPanel().setTitle(filter.getName());
        ((ViewState) getViewState()).setProgressShow();
        sendRequest(GetPointsRequest.forDiscount(filter.getId()).addListener(new DiscountPointsListener(this)), false);
    }

    /**
     * Shows the shops of another discount.
     */
    public void updatePoints(Filter filter) {
        this.filter = filter;
        // A new discount drops the old query, since the shops it searched are gone.
        setSearchString(null);
        loadPoints();
        // Runs before the answer comes, so the search button reflects the old points until
        // DiscountPointsListener calls this again.
        updateToolbarState();
    }

    /**
     * The title names the picked discount; search is offered once there are shops to search in.
     */
    public void updateToolbarState() {
        // A filter with an empty name gets the generic title, the same as no filter.
        setTitle(filter == null || TextUtils.isEmpty(filter.getName()) ? getString(R.string.discounts_map_title)
                : filter.getName());
        if (searchButton != null) {
            // Null before onCreateView, when only the title can be set.
            searchButton.setVisibility(getPanel().getPoints().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called when the discounts screen shows or hides this map; a hidden map forgets its search.
     */
    public void changeVisibility(boolean state) {
        if (state) {
            updateToolbarState();
        } else {
            setSearchString(null);
        }
    }

    @Override
    public void setTitle() {
        updateToolbarState();
    }

    private void openSearch() {
        MapSearchFragment search = MapSearchFragment.newInstance(getPanel().getPoints(), getMyLocation(),
                getSearchString());
        // Only a parent that implements SearchInterface can take the pick. Otherwise the search
        // screen isn't opened.
        Fragment target = getParentFragment() instanceof MapSearchFragment.SearchInterface ? getParentFragment() : null;
        if (target != null) {
            search.setTargetFragment(target, 42);
            innerClick(search);
        }
    }

    private static class DiscountPointsListener
            extends InsteadOfContentRequestListener<DiscountMapFragment> {
        DiscountPointsListener(DiscountMapFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            ArrayList<InputPoint> points = resultData.getParcelableArrayList(GetPointsRequest.BUNDLE_POINTS);
            // Unlike PointsListener, this doesn't update MapViewModel. The shops are sorted from
            // myLocation if it is known.
            fragment.getPanel().setPoints(points == null ? new ArrayList<>() : points, fragment.getMyLocation());
            fragment.updateToolbarState();
        }
    }
}
