/*
 * Lets the user enter a city, street, house and flat, checks that the first three are filled, and
 * sends an address search request. The nested listener receives the result and fills a list of
 * found services. onCreateView builds the controls and list, then does one of two things. It
 * either restores the last result from saved state, or fills the fields from the arguments and,
 * for a deep link with a city, searches at once. Tapping an item logs it and opens the payment
 * form for that service, and onSaveInstanceState keeps the shown list so a recreated screen shows
 * it again without a new request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetServicesByAddressRequest;
import ru.taltavia.faktura.multibank.model.FoundService;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.multibank.model.RequestFromForm;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.FoundServiceAdapter;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Finds the services billed at an address (city, street, house, flat) and opens the payment of
 * the one the user picks. A deep link passes the address, which is searched at once.
 */
public class GetServicesByAddressFragment extends DataDroidFragment implements FoundServiceAdapter.Callback {

    /**
     * Argument keys shared by newInstance and onCreateView; the house value is stored under
     * "build".
     */
    private static final String CITY = "city";
    private static final String STREET = "street";
    private static final String HOUSE = "build";
    private static final String FLAT = "flat";
    private static final String FROM_DEEP_LINK = "from_deep_link";
    /**
     * Key under which onSaveInstanceState stores the shown list and onCreateView reads it back.
     */
    private static final String SERVICES_KEY = "found_services";

    private TextboxControl city;
    private TextboxControl street;
    private TextboxControl house;
    private TextboxControl flat;
    /**
     * Visible only when a finished search returned no services.
     */
    private View emptyText;
    private FoundServiceAdapter adapter;
    private ProgressDialogViewState progressViewState;

    public static GetServicesByAddressFragment newInstance(String city, String street, String build, String flat) {
        Bundle args = new Bundle();
        args.putString(CITY, city);
        args.putString(STREET, street);
        args.putString(HOUSE, build);
        args.putString(FLAT, flat);
        // The flag makes onCreateView start the search as soon as the view is built, provided the
        // city is not empty.
        args.putBoolean(FROM_DEEP_LINK, true);
        GetServicesByAddressFragment fragment = new GetServicesByAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_by_address, container, false);
        progressViewState = new ProgressDialogViewState(getActivity());
        city = initControl(view, R.id.address_city, R.string.city);
        street = initControl(view, R.id.address_street, R.string.address_street);
        house = initControl(view, R.id.address_house, R.string.address_house);
        flat = initControl(view, R.id.address_flat, R.string.address_flat);
        emptyText = view.findViewById(R.id.empty_text);
        adapter = new FoundServiceAdapter(this);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // A tap on the button passes false, so the request is built with the four-argument
        // constructor.
        view.findViewById(R.id.btn).setOnClickListener(v -> search(false));

        Bundle args = getArguments();
        // Saved state takes precedence over the arguments: after recreation the fields are not
        // refilled from the arguments and the deep-link search is not repeated, and a list is
        // shown only if one was saved.
        if (savedInstanceState != null) {
            ArrayList<FoundService> services = savedInstanceState.getParcelableArrayList(SERVICES_KEY);
            if (services != null) {
                showServices(services);
            }
        } else if (args != null) {
            city.setValue(args.getString(CITY));
            street.setValue(args.getString(STREET));
            house.setValue(args.getString(HOUSE));
            flat.setValue(args.getString(FLAT));
            // With an empty city, search would only mark the fields as required, so the automatic
            // search is skipped and no errors appear on a fresh screen.
            if (args.getBoolean(FROM_DEEP_LINK) && !TextUtils.isEmpty(city.getValue())) {
                search(true);
            }
        }
        return view;
    }

    private TextboxControl initControl(View view, int id, int hintRes) {
        TextboxControl control = view.findViewById(id);
        control.setHint(getString(hintRes));
        return control;
    }

    /**
     * City, street and house are needed; a house without flats is searched with an empty flat.
     */
    private void search(boolean fromDeepLink) {
        boolean valid = true;
        // The loop does not stop at the first empty field, so every empty required field gets its
        // error at once; flat is not checked and may be empty.
        for (TextboxControl control : new TextboxControl[]{city, street, house}) {
            if (TextUtils.isEmpty(control.getValue())) {
                control.showError(getString(R.string.address_field_required));
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        UiUtils.hideKeyboard(getActivity());
        // A deep-link search uses the five-argument constructor with true; a manual search does
        // not.
        GetServicesByAddressRequest request = fromDeepLink
                ? new GetServicesByAddressRequest(city.getValue(), street.getValue(), house.getValue(), flat.getValue(), true)
                : new GetServicesByAddressRequest(city.getValue(), street.getValue(), house.getValue(), flat.getValue());
        // The listener keeps this fragment and hands the result to showServices through setBundle.
        sendRequest(request.addListener(new ServicesListener(this)));
    }

    private void showServices(ArrayList<FoundService> services) {
        adapter.setItems(services);
        // For example, zero services clears the list and shows the empty text, while three
        // services show three rows and hide it.
        emptyText.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void selectItem(@NonNull FoundService item) {
        Analytics.logEventWithInfo("services_found", String.valueOf(item.getServiceId()));
        innerClick(ServicePaymentFragment.newInstanceFromService(null, String.valueOf(item.getServiceId()), null,
                RequestFromForm.FROM_ADDRESS, item.getElsFormId(), true));
    }

    @Override
    public ViewStateInterface getViewState() {
        return progressViewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.services_on_address);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list is saved only when the empty text is shown, so "nothing found" survives
        // recreation while a screen that never searched saves nothing; the null check covers a
        // save before the view was built.
        if (adapter != null && (!adapter.getItems().isEmpty() || emptyText.getVisibility() == View.VISIBLE)) {
            outState.putParcelableArrayList(SERVICES_KEY, adapter.getItems());
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_services_by_address", null);
    }

    private static class ServicesListener extends OverContentRequestListener<GetServicesByAddressFragment> {

        ServicesListener(GetServicesByAddressFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The result is read under the request's URL key, and a missing bundle, list or
            // service list all become an empty list, so the screen shows "nothing found" instead
            // of keeping an old list.
            FoundServiceList list = resultData == null ? null : resultData.getParcelable(GetServicesByAddressRequest.URL);
            fragment.showServices(list == null || list.getServices() == null ? new ArrayList<>() : list.getServices());
        }
    }
}
