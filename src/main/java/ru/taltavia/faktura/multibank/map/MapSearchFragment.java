/*
 * Searches among the points handed in through the arguments and, through the device geocoder,
 * among places by address, showing both in one list. Every edit restarts a half-second timer. When
 * the timer fires, search filters the points at once on the main thread and starts a background
 * geocoder lookup, whose result fills in the places and ends the progress. Picking a row closes
 * this screen and hands the query and the item to the target fragment through SearchInterface. The
 * handler and the geocoder subscription are both released in onDestroyView.
 */
package ru.taltavia.faktura.multibank.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.MapSearchListBinding;
import ru.taltavia.faktura.multibank.ui.adapter.PlacesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

/**
 * Searches the map's points by name or address, and places by address through the device's
 * geocoder. The picked point or place goes to the target fragment, which then shows the map.
 */
public class MapSearchFragment extends BaseFragment {

    private static final String POINTS_KEY = "search_points";
    private static final String LOCATION_KEY = "search_location";
    private static final String SEARCH_KEY = "search_string";
    /**
     * Milliseconds without typing before a search runs.
     */
    private static final long SEARCH_DELAY = 500;
    /**
     * The most addresses asked of the geocoder.
     */
    private static final int MAX_PLACES = 5;

    /**
     * The screen that gets the search result.
     */
    public interface SearchInterface {
        void onItemClick(Object item);

        void setSearchString(String searchString);

        void changeVisibility(boolean state);
    }

    /**
     * Bound to the main looper, so search always runs on the main thread, where it touches the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapSearchListBinding binding;
    private PlacesAdapter adapter;
    private ArrayList<InputPoint> points;
    /**
     * The trimmed text of the field. It starts empty, so a search before any edit finds nothing
     * and shows the hint.
     */
    private String query = "";
    /**
     * The running geocoder lookup. It is disposed before each new search so that an older answer
     * can't overwrite a newer list.
     */
    private Disposable geocoding;

    public static MapSearchFragment newInstance(List<InputPoint> points, LatLng myLocation, String searchString) {
        Bundle args = new Bundle();
        // A copy is stored, and a null list becomes an empty one, so findPoints always has a list
        // to walk.
        args.putParcelableArrayList(POINTS_KEY, points == null ? new ArrayList<>() : new ArrayList<>(points));
        args.putParcelable(LOCATION_KEY, myLocation);
        args.putString(SEARCH_KEY, searchString);
        MapSearchFragment fragment = new MapSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_search, container, false);
        binding = MapSearchListBinding.bind(view.findViewById(R.id.map_search_results));
        points = requireArguments().getParcelableArrayList(POINTS_KEY);
        adapter = new PlacesAdapter(getContext(), new ArrayList<>());
        binding.content.setAdapter(adapter);
        // Rows may be points or places; onPicked passes either on as it is.
        binding.content.setOnItemClickListener((parent, v, position, id) -> onPicked(adapter.getItem(position)));
        binding.repeatButton.setVisibility(View.GONE);
        binding.emptyText.setText(R.string.no_objects);

        EditText field = view.findViewById(R.id.map_search_field);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                // Dropping every pending callback keeps only the last edit's search. Typing a, ab
                // and abc within 500 ms runs one search, for abc.
                handler.removeCallbacksAndMessages(null);
                // Waits until the user stops typing before asking the geocoder.
                handler.postDelayed(MapSearchFragment.this::search, SEARCH_DELAY);
            }
        });
        String searchString = requireArguments().getString(SEARCH_KEY);
        // setText fires the watcher, which schedules the search of a restored query. The direct
        // call below makes an empty query show the hint at once.
        field.setText(searchString);
        if (TextUtils.isEmpty(searchString)) {
            search();
        }
        return view;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.map_search_title);
    }

    private void search() {
        if (geocoding != null) {
            geocoding.dispose();
        }
        // The points are matched again from scratch; the old places are cleared until the geocoder
        // answers.
        adapter.setPoints(findPoints(query));
        adapter.setPlaceObjects(null);
        if (TextUtils.isEmpty(query)) {
            // An empty query shows the hint and no empty text, and no lookup is started.
            show(false);
            return;
        }
        binding.progress.setVisibility(View.VISIBLE);
        // The query and the application context are copied into locals, so the background lookup
        // reads neither the field nor the fragment's context.
        String request = query;
        Context context = requireContext().getApplicationContext();
        geocoding = Single.fromCallable(() -> findPlaces(context, request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(places -> {
                    adapter.setPlaceObjects(places);
                    show(true);
                }, error -> show(true));
    }

    private void show(boolean searched) {
        adapter.notifyDataSetChanged();
        binding.progress.setVisibility(View.GONE);
        binding.searchHint.setVisibility(searched ? View.GONE : View.VISIBLE);
        // The empty text needs both a finished search and no rows in the adapter.
        binding.empty.setVisibility(searched && adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private List<InputPoint> findPoints(String text) {
        List<InputPoint> found = new ArrayList<>();
        String lower = text.toLowerCase(Locale.getDefault());
        for (InputPoint point : points) {
            // Matching ignores case under the default locale. An empty query matches nothing
            // rather than everything.
            if (!lower.isEmpty() && (contains(point.getName(), lower) || contains(point.getAddress(), lower))) {
                found.add(point);
            }
        }
        return found;
    }

    private static boolean contains(String value, String lower) {
        // A null name or address never matches.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(lower);
    }

    /**
     * Runs off the main thread: the geocoder blocks. No geocoder on the device gives no places.
     */
    private static List<PlaceObject> findPlaces(Context context, String text) throws IOException {
        // isPresent is false on devices without a geocoding backend.
        if (!Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        // getFromLocationName can throw IOException, which ends in the error branch of search.
        List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, MAX_PLACES);
        List<PlaceObject> places = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                // Addresses that PlaceObject.from rejects are dropped.
                PlaceObject place = PlaceObject.from(address);
                if (place != null) {
                    places.add(place);
                }
            }
        }
        return places;
    }

    private void onPicked(Object item) {
        // Read before leaving, while this fragment is still attached.
        Fragment searched = getTargetFragment();
        FragmentManager fm = getParentFragmentManager();
        // The screen searched for is laid anew once back: the pick goes to its new views.
        onBackPressed();
        // Runs the back-stack pop now, so the target's new views exist before it gets the pick;
        // without this, the pick would reach the views being left.
        fm.executePendingTransactions();
        if (searched instanceof SearchInterface) {
            SearchInterface target = (SearchInterface) searched;
            // The query goes back first, so the target can pass it in when the search opens again.
            target.setSearchString(query);
            target.onItemClick(item);
            // Called last, so the toolbar is refreshed after the list has changed.
            target.changeVisibility(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending searches and geocoder answers would otherwise touch the binding of a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        if (geocoding != null) {
            geocoding.dispose();
        }
    }
}
