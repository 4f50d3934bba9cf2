/*
 * Lists discounts stored in a local database and opens a map of discount points over the list when
 * an item is tapped. When the database is empty, it sends a GetDiscounts request. The listener for
 * that request reloads from the database instead of reading the response bundle. While the map is
 * shown, back closes the map. Search, route and item callbacks from the map screens are passed
 * straight to the child DiscountMapFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetDiscounts;
import ru.taltavia.faktura.multibank.api.db.DiscountsDbHelper;
import ru.taltavia.faktura.multibank.map.DiscountMapFragment;
import ru.taltavia.faktura.multibank.map.Filter;
import ru.taltavia.faktura.multibank.map.MapSearchFragment;
import ru.taltavia.faktura.multibank.map.RouteFragment;
import ru.taltavia.faktura.multibank.model.Discount;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.adapter.DiscountsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DiscountsFragment extends BeforeLoginDataDroidFragment implements BackInterface, RouteFragment.RouteListener, AdapterView.OnItemClickListener, MapSearchFragment.SearchInterface {

    private View mapFrame;
    private DiscountMapFragment mapFragment;

    private ViewState viewState;
    private ListView listView;
    private List<Discount> discounts;
    private ImageButton searchButton;
    private ImageButton backButtonDiscount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discounts, container, false);

        viewState = new ViewState(view, savedInstanceState, true);
        // The ViewState content view is the ListView, so showing content shows the list.
        listView = (ListView) viewState.getContent();
        listView.setOnItemClickListener(this);
        // Only on a fresh creation, and only when GetDiscounts reports that a refresh is needed,
        // the tables are cleared. The next setData(true) then finds nothing and a new request is
        // sent.
        if (savedInstanceState == null && GetDiscounts.checkNeedRequest()) {
            DiscountsDbHelper.getInstance().clearTables();
        }

        mapFrame = view.findViewById(R.id.map_frame);
        mapFragment = (DiscountMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);

        searchButton = view.findViewById(R.id.searchButton);

        // setData(true) returns false on an empty database without showing the empty state, so the
        // first load shows no empty message before the request has answered.
        if (!setData(true))
            sendRequest(new GetDiscounts().addListener(new DiscountsRequestListener(this)));

        searchButton.setOnClickListener(v -> {
            MapSearchFragment mapSearchFragment = MapSearchFragment.newInstance(mapFragment.getPanel().getPoints(),
                    mapFragment.getMyLocation(),
                    mapFragment.getSearchString());
            // When this fragment is nested, the parent becomes the search screen's target;
            // otherwise this fragment is.
            mapSearchFragment.setTargetFragment(getParentFragment() != null ? getParentFragment() : DiscountsFragment.this, 42);
            innerClick(mapSearchFragment);
        });

        backButtonDiscount = view.findViewById(R.id.backButtonDiscount);
        backButtonDiscount.setOnClickListener(view1 -> onBackPressed());

        return view;
    }

    public void updateState() {
        mapFragment.updateToolbarState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The map is shown first, then filtered. Position 0 sends no name; an id of -1 sends an
        // empty string, and an id of 17 sends "17".
        changeVisibility(true);
        mapFragment.updatePoints(new Filter(
                position > 0 ? discounts.get(position).getName() : null,
                id != -1 ? id + "" : ""));

    }

    @Override
    public boolean customBackBehaviour() {
        if (mapFrame.getVisibility() == View.VISIBLE) {
            changeVisibility(false);
            return true;
        } else {
            return false;
        }
    }

    protected static class DiscountsRequestListener extends InsteadOfContentRequestListener<DiscountsFragment> {

        DiscountsRequestListener(DiscountsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            // The response bundle is ignored; the data is read back from the database, and with
            // isCheck false an empty result shows the no_rates message.
            fragment.setData(false);
        }
    }

    /**
     * Reloads the discounts from the database each time and hides the search button when there are
     * none, since search needs map points.
     */
    private boolean setData(boolean isCheck) {
        discounts = DiscountsDbHelper.getDiscounts();
        if (discounts == null || discounts.isEmpty()) {
            searchButton.setVisibility(View.GONE);
            if (!isCheck)
                viewState.setEmptyShow(R.string.no_rates);
            return false;
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
        DiscountsAdapter adapter = new DiscountsAdapter(getContext(), discounts);
        listView.setAdapter(adapter);
        viewState.setContentShow();
        return true;
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_discount", null);
    }

    @Override
    public void sendRouteToRequest(LatLng location) {
        mapFragment.sendRouteToRequest(location);
    }

    @Override
    public void onItemClick(Object item) {
        mapFragment.onItemClick(item);
    }

    @Override
    public void setSearchString(String searchString) {
        mapFragment.setSearchString(searchString);
    }

    @Override
    public void changeVisibility(boolean state) {
        updateState();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showArrowIcon();
        }
        if (state) {
            mapFrame.setVisibility(View.VISIBLE);
        } else {
            mapFrame.setVisibility(View.GONE);
        }
        mapFragment.changeVisibility(state);
    }
}
