/*
 * Shows the selected bank's points as a list in a sliding panel and lets the user sort them by
 * distance or open a route to one. onCreateView builds a new Panel every time and fills it from
 * the saved state, from the previous panel when only the view is laid again, or by loadPoints,
 * whose answer reaches setPoints through PointsListener. The location button passes this fragment
 * to PermissionUtils as a host naming the fine-location permission; action then sorts the panel
 * from the newest last known place. A tap on a row opens RouteFragment, which calls
 * sendRouteToRequest back. Subclasses change the layout and the loading through getLayout and
 * loadPoints.
 */
package ru.taltavia.faktura.multibank.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.databinding.MapPanelBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.ui.adapter.MapListAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * The bank's offices, ATMs and terminals. A map needs Play services on the device, so the points
 * are shown as a list in the map panel, nearest first once the user's place is known. A tap on a
 * point offers the route to it, which a maps app of the device builds.
 */
public class AddressesMapFragment extends DataDroidFragment implements RouteFragment.RouteListener,
        PermissionUtils.Host, AdapterView.OnItemClickListener {

    /**
     * Bundle key under which onSaveInstanceState keeps the loaded points, so that a recreated
     * fragment shows them without a new request.
     */
    private static final String POINTS_KEY = "map_points";

    private boolean fullScreen;
    /**
     * A new panel replaces this one on every onCreateView. It is null before the first view, and
     * getViewState relies on that.
     */
    private Panel panel;
    /**
     * Set only by action. It stays null until the user's place is found; after that, every
     * setPoints call in this class sorts from it.
     */
    private LatLng myLocation;
    /**
     * The last map search query. It is read and written from outside, and this class only stores
     * it.
     */
    private String searchString;

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    protected int getLayout() {
        return R.layout.sliding_map;
    }

    /**
     * The bank whose points are shown: the selected one.
     */
    protected MapBankInfo getMapBankInfo() {
        // Looked up again on every loadPoints, so a change of the selected bank takes effect on
        // the next load.
        return BanksHelper.getLastSelectedBank(BanksHelper.getSelectedBankName(), BanksHelper.getSelectedBankBic());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view laid anew when the screen comes back (from the search) shows what the panel showed.
        Panel shown = panel != null && panel.loaded ? panel : null;
        View view = inflater.inflate(getLayout(), container, false);
        // The new panel gets the saved state for its ViewState and this fragment as its row click
        // listener, so row taps reach onItemClick with the AdapterView.
        panel = new Panel(MapPanelBinding.bind(view.findViewById(R.id.panel)), savedInstanceState, this);
        view.findViewById(R.id.bots).setVisibility(View.GONE);
        ImageView myLocationButton = view.findViewById(R.id.my_location_btn);
        myLocationButton.setImageResource(R.drawable.ic_payment_search_on_address);
        // The button doesn't read the place itself: PermissionUtils gets this fragment as its
        // host, and action does the reading.
        myLocationButton.setOnClickListener(v -> PermissionUtils.safeCalledAction(this));
        // When there is a saved bundle, the points come from it; otherwise they come from the old
        // loaded panel. The result is null if neither holds points, for example when the fragment
        // was saved before its answer arrived, and then the points are requested again.
        ArrayList<InputPoint> saved = savedInstanceState == null ? (shown == null ? null : shown.getPoints())
                : savedInstanceState.getParcelableArrayList(POINTS_KEY);
        if (shown != null) {
            // The old title is copied because loadPoints, which would set it, is skipped.
            panel.setTitle(shown.binding.typeTitle.getText().toString());
        }
        if (saved != null) {
            // When only the view is laid again, myLocation is still in the field, so the reused
            // points come back in the same order. After recreation it is null, and the saved list
            // keeps the order it was stored in.
            panel.setPoints(saved, myLocation);
        } else {
            loadPoints();
        }
        return view;
    }

    /**
     * Runs only when there is nothing to reuse. The answer arrives in PointsListener.setBundle,
     * which calls setPoints.
     */
    protected void loadPoints() {
        MapBankInfo bank = getMapBankInfo();
        panel.setTitle(bank.getName());
        panel.viewState.setProgressShow();
        sendRequest(GetPointsRequest.forBank(bank.getBic()).addListener(new PointsListener(this)), false);
    }

    /**
     * The loaded points; the about-bank screen learns from the map view model whether there are any.
     */
    private void setPoints(List<InputPoint> points) {
        panel.setPoints(points, myLocation);
        // The view model is scoped to the activity, so the flag outlives this fragment. Points
        // restored in onCreateView skip this call, so only a fresh load sets it.
        new ViewModelProvider(requireActivity()).get(MapViewModel.class).checkPoints(!points.isEmpty());
    }

    @Override
    public void setTitle() {
        setTitle(R.string.map_points_title);
    }

    @Override
    public ViewStateInterface getViewState() {
        // The view state belongs to the panel, so this is null before the first onCreateView.
        return panel == null ? null : panel.viewState;
    }

    public Panel getPanel() {
        return panel;
    }

    public LatLng getMyLocation() {
        return myLocation;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * A point or place picked in the search: the list is ordered by the distance from it, so it
     * and what is near it come first.
     */
    public void onItemClick(Object item) {
        if (item instanceof InputPoint) {
            panel.setPoints(panel.getPoints(), ((InputPoint) item).getLocation());
        } else if (item instanceof PlaceObject) {
            panel.setPoints(panel.getPoints(), ((PlaceObject) item).getLocation());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The route dialog later calls sendRouteToRequest through RouteListener.
        showDialog(RouteFragment.newInstance((InputPoint) parent.getItemAtPosition(position)));
    }

    /**
     * Opens the location in a maps app of the device, which builds the route to it.
     */
    @Override
    public void sendRouteToRequest(LatLng location) {
        // Locale.US keeps the decimal point. Under a locale with a decimal comma, 55.75 would be
        // written as 55,750000 and the comma would split the pair. For 55.75 and 37.62 the text is
        // 55.750000,37.620000.
        String coordinates = String.format(Locale.US, "%f,%f", location.latitude, location.longitude);
        try {
            // The q part repeats the coordinates so that the maps app marks that point rather than
            // only centring on it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?q=" + coordinates)));
        } catch (ActivityNotFoundException e) {
            // A device without an app for geo URIs shows a short message instead of crashing.
            Toast.makeText(getContext(), R.string.route_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getPermission() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    @Override
    public int getDeniedText() {
        return R.string.cant_determine_location;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The user's last known place; the points are then ordered by the distance from it.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void action() {
        // Takes the newest fix among the enabled providers, whatever its accuracy. For fixes with
        // times 1000 and 1500 ms, the one at 1500 wins.
        LocationManager manager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // If no enabled provider has a fix, the order and myLocation stay unchanged.
        if (best == null) {
            Toast.makeText(getContext(), R.string.cant_determine_location, Toast.LENGTH_SHORT).show();
            return;
        }
        myLocation = new LatLng(best.getLatitude(), best.getLongitude());
        // Sorts the points already shown; no new request is sent.
        panel.setPoints(panel.getPoints(), myLocation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to PermissionUtils with this fragment as the host; the permission names aren't
        // passed on.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a loaded panel is saved. Otherwise the key is absent, and the recreated fragment
        // requests the points again.
        if (panel != null && panel.loaded) {
            outState.putParcelableArrayList(POINTS_KEY, panel.getPoints());
        }
    }

    /**
     * A static class, so it holds the fragment only through its base listener and not as an outer
     * instance.
     */
    private static class PointsListener extends InsteadOfContentRequestListener<AddressesMapFragment> {
        PointsListener(AddressesMapFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // An answer without the list counts as no points and shows the empty text.
            ArrayList<InputPoint> points = resultData.getParcelableArrayList(GetPointsRequest.BUNDLE_POINTS);
            fragment.setPoints(points == null ? new ArrayList<>() : points);
        }
    }

    /**
     * The map panel: its title and the list of points, with the progress and the empty text.
     */
    public static class Panel {
        private final MapPanelBinding binding;
        private final ViewState viewState;
        /**
         * The adapter is built on this very list, so setPoints changes the list in place and then
         * notifies the adapter, instead of replacing the list.
         */
        private final ArrayList<InputPoint> points = new ArrayList<>();
        private final MapListAdapter adapter;
        /**
         * Becomes true on the first setPoints, even an empty one. onCreateView and
         * onSaveInstanceState reuse only points from a loaded panel.
         */
        private boolean loaded;

        Panel(MapPanelBinding binding, Bundle savedInstanceState, AdapterView.OnItemClickListener listener) {
            this.binding = binding;
            viewState = new ViewState(R.id.panel_list, R.id.progress, R.id.empty_container, R.id.empty_results,
                    binding.getRoot(), savedInstanceState, true, 0);
            binding.dragTitle.setText(R.string.map_points_title);
            // The filter button and the pager of the shared panel layout aren't used by this list.
            binding.emptyBtnFilter.setVisibility(View.GONE);
            binding.pager.setVisibility(View.GONE);
            adapter = new MapListAdapter(binding.getRoot().getContext(), points);
            binding.panelList.setAdapter(adapter);
            binding.panelList.setOnItemClickListener(listener);
        }

        public ArrayList<InputPoint> getPoints() {
            return points;
        }

        void setTitle(String title) {
            binding.typeTitle.setText(title);
        }

        /**
         * Shows the points, ordered by the distance from origin when there is one.
         */
        void setPoints(List<InputPoint> newPoints, LatLng origin) {
            // A copy is sorted because callers often pass this panel's own points list, which is
            // cleared just below; without the copy, the points would be lost.
            List<InputPoint> sorted = new ArrayList<>(newPoints);
            if (origin != null) {
                // Distances are computed afresh in every comparison. A point at the origin itself
                // has distance 0 and comes first.
                Collections.sort(sorted, (a, b) -> Float.compare(distance(origin, a), distance(origin, b)));
            }
            points.clear();
            points.addAll(sorted);
            loaded = true;
            adapter.notifyDataSetChanged();
            if (points.isEmpty()) {
                viewState.setEmptyShow(R.string.no_objects);
            } else {
                viewState.setContentShow();
                // Scrolls back to the top so that the nearest point is in view.
                binding.panelList.setSelection(0);
            }
        }

        /**
         * Location.distanceBetween puts the distance in metres into the first slot. A one-slot
         * array leaves out the bearings, which would go in later slots.
         */
        private static float distance(LatLng from, InputPoint point) {
            float[] result = new float[1];
            Location.distanceBetween(from.latitude, from.longitude, point.getLocation().latitude,
                    point.getLocation().longitude, result);
            return result[0];
        }
    }
}
