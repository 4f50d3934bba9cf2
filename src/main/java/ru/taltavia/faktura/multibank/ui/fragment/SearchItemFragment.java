/*
 * Lets the user pick one item for a form control from a list that is either filtered on the device
 * or refilled by server searches. In combobox mode the control's items are copied into items and
 * show() filters them by the typed text, while the keyboard's search action asks the server
 * through the control's change-event request. Without a combobox, each text change of two or more
 * trimmed characters sends a search chosen by the type argument, and its answer replaces items.
 * The shown list matches the adapter row by row, so a tapped position finds its item, and pick()
 * pops this screen and hands the item over.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchRequest;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchComboBoxControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Picks an item for a form control: the items of a search combobox, filtered as the user types
 * (and asked of the server again by a change event when the field has one), or the items a
 * server search of the control's type finds. The pick goes back to the control whose id is the
 * target request code.
 */
public class SearchItemFragment extends DataDroidFragment {

    /**
     * Values of the type argument; createSearch maps each one to a single SearchRequest search,
     * and any other value makes no request at all.
     */
    public static final String TYPE_BANK = "bank";
    public static final String TYPE_COUNTRY = "country";
    public static final String TYPE_KBK = "kbk104";
    public static final String TYPE_OKTMO = "oktmo105";
    public static final String TYPE_BIC_OR_SWIFT = "bicOrSwift";
    public static final String TYPE_CURRENCY_BANK = "currencyBank";

    /**
     * Argument keys written by newInstance and read back in onViewCreated, setTitle and askServer.
     */
    private static final String TYPE = "type";
    private static final String LABEL = "label";
    private static final String HINT = "hint";
    /**
     * Trimmed text shorter than this sends no server search when there is no combobox and never
     * shows the empty text; with "a" nothing is sent, with "ab" a search goes out.
     */
    private static final int MIN_QUERY_LENGTH = 2;

    /**
     * Finds the control a result goes to by its id, when the control is not a plain child of the
     * target screen's view.
     */
    public interface Host {
        /**
         * Returns the view with that id, or null; findControl uses this instead of findViewById
         * when the target fragment implements it.
         */
        View getChildById(int id);
    }

    /**
     * When set before the view is created, this switches the screen to combobox mode; when null,
     * every search goes to the server by type.
     */
    private SearchComboBoxControl searchComboBoxControl;
    /**
     * All candidates: the combobox items at start, then whatever each server answer brings through
     * setFound.
     */
    private final List<ComboboxAdapter.IItem> items = new ArrayList<>();
    /**
     * The filtered subset of items, kept in the same order as the adapter's names, so one list
     * position indexes both.
     */
    private final List<ComboboxAdapter.IItem> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText query;
    private TextView empty;
    private View progress;

    /**
     * pick() reads the target fragment and target request code, so without a combobox the caller
     * must set them for the pick to reach a control.
     */
    public static SearchItemFragment newInstance(String type, String label, String hint) {
        SearchItemFragment fragment = new SearchItemFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putString(LABEL, label);
        args.putString(HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onViewCreated for its items to be copied into the list; the same
     * control object later receives the picked value.
     */
    public void setSearchComboBoxControl(SearchComboBoxControl control) {
        searchComboBoxControl = control;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        query = view.findViewById(R.id.search_item_query);
        empty = view.findViewById(R.id.search_item_empty);
        progress = view.findViewById(R.id.search_item_progress);
        TextView hint = view.findViewById(R.id.search_item_hint);
        hint.setText(requireArguments().getString(HINT));
        // A missing or empty hint hides the hint view.
        hint.setVisibility(TextUtils.isEmpty(hint.getText()) ? View.GONE : View.VISIBLE);
        ListView list = view.findViewById(R.id.search_item_list);
        // The adapter holds only display names; the items themselves stay in shown.
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> pick(shown.get(position)));
        // Copies the items, so a later setFound can clear this list without touching the control's
        // own list.
        if (searchComboBoxControl != null && searchComboBoxControl.getItems() != null) {
            items.addAll(searchComboBoxControl.getItems());
        }
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onQueryChanged(s.toString());
            }
        });
        // Only the search action on a combobox with a change event asks the server; returning
        // false leaves every other action to the default handling.
        query.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchComboBoxControl != null
                    && searchComboBoxControl.isOnChangeEvent()) {
                askServer(query.getText().toString());
                return true;
            }
            return false;
        });
        // Fills the list once at start; with empty text every item is shown.
        show(query.getText().toString());
    }

    @Override
    public void setTitle() {
        setTitle(requireArguments().getString(LABEL));
    }

    private void onQueryChanged(String text) {
        // With a combobox, typing only filters on the device; otherwise each change to two or more
        // trimmed characters sends a new search, which drops the pending one in askServer.
        if (searchComboBoxControl != null) {
            show(text);
        } else if (text.trim().length() >= MIN_QUERY_LENGTH) {
            askServer(text.trim());
        }
    }

    /**
     * Shows the items whose names contain the text; a server search shows all it found.
     */
    private void show(String text) {
        // Case-insensitive substring match in the default locale; without a combobox every item
        // passes, since the server has already filtered them. For example, the needle "моск" keeps
        // "Москва" and drops any item with a null name.
        String needle = text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (ComboboxAdapter.IItem item : items) {
            if (searchComboBoxControl == null || needle.isEmpty() || (item.getName() != null
                    && item.getName().toLowerCase(Locale.getDefault()).contains(needle))) {
                shown.add(item);
            }
        }
        adapter.clear();
        for (ComboboxAdapter.IItem item : shown) {
            adapter.add(item.getName());
        }
        // The empty text appears only when a query of two or more trimmed characters matched
        // nothing, so a short query shows a blank list instead.
        empty.setVisibility(shown.isEmpty() && text.trim().length() >= MIN_QUERY_LENGTH ? View.VISIBLE : View.GONE);
    }

    private void askServer(String text) {
        Request request;
        if (searchComboBoxControl != null) {
            // The searchNow flag is raised only while getChangeEventRequest builds the request and
            // is lowered right after it.
            searchComboBoxControl.setSearchValue(text);
            searchComboBoxControl.setSearchNow(true);
            request = searchComboBoxControl.getChangeEventRequest();
            searchComboBoxControl.setSearchNow(false);
        } else {
            request = createSearch(requireArguments().getString(TYPE), text);
        }
        if (request != null) {
            // Earlier searches lose their listeners and leave requestList, so a late answer to an
            // older query cannot overwrite the newest results; the listeners also check
            // requestList before acting.
            for (Request old : requestList) {
                old.getListeners().clear();
            }
            requestList.clear();
            progress.setVisibility(View.VISIBLE);
            sendRequest(request.addListener(new SearchListener(this)), false);
        }
    }

    private static Request createSearch(String type, String text) {
        // No type argument means no search, and askServer then sends nothing.
        if (type == null) {
            return null;
        }
        switch (type) {
            case TYPE_BANK:
                return SearchRequest.getBanksLikeString(text);
            case TYPE_COUNTRY:
                return SearchRequest.findCurrencyCountry(text);
            case TYPE_KBK:
                return SearchRequest.findKbk104(text);
            case TYPE_OKTMO:
                return SearchRequest.findOktmo105(text);
            case TYPE_BIC_OR_SWIFT:
                return SearchRequest.findCurrencyBicOrSwift(text);
            case TYPE_CURRENCY_BANK:
                return SearchRequest.findCurrencyBank(text);
            default:
                return null;
        }
    }

    /**
     * The control gets the item and tells its screen about the change; then the search closes.
     */
    private void pick(ComboboxAdapter.IItem item) {
        UiUtils.hideKeyboard(getActivity());
        // The target request code is used as the control's view id.
        View control = findControl(getTargetFragment(), getTargetRequestCode());
        // Back on the screen first: its views get the state they saved when this search opened,
        // and then the pick.
        getParentFragmentManager().popBackStackImmediate();
        // With a combobox, the held control gets the item and fires its change event; otherwise
        // the found view gets it only if it is a SearchItemControl, and any other or missing view
        // leaves the pick unused.
        if (searchComboBoxControl != null) {
            searchComboBoxControl.updateValue(item);
            searchComboBoxControl.onChageEvent();
        } else if (control instanceof SearchItemControl) {
            ((SearchItemControl) control).updateValue(item);
        }
    }

    /**
     * Returns null when there is no target fragment or its view is gone.
     */
    private static View findControl(Fragment target, int id) {
        if (target instanceof Host) {
            return ((Host) target).getChildById(id);
        }
        View root = target == null ? null : target.getView();
        return root == null ? null : root.findViewById(id);
    }

    /**
     * A server answer replaces the whole item list, and null clears it; the current text is then
     * applied again, so the list matches what is typed.
     */
    private void setFound(List<? extends ComboboxAdapter.IItem> found) {
        progress.setVisibility(View.GONE);
        items.clear();
        if (found != null) {
            items.addAll(found);
        }
        show(query.getText().toString());
    }

    /**
     * A static class that holds the fragment explicitly; each callback acts only if its request is
     * still in requestList, which askServer empties when a newer search starts.
     */
    private static class SearchListener implements RequestListener {

        private final SearchItemFragment fragment;

        SearchListener(SearchItemFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            if (fragment.requestList.remove(request)) {
                // An answer without the response key only hides the progress and keeps the old
                // list.
                if (resultData.containsKey(SearchRequest.BUNDLE_RESPONSE)) {
                    fragment.setFound(resultData.getParcelableArrayList(SearchRequest.BUNDLE_RESPONSE));
                } else {
                    fragment.progress.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            if (fragment.requestList.remove(request)) {
                fragment.progress.setVisibility(View.GONE);
                fragment.showRequestErrorDialog(message, OverContentRequestListener.TYPE_OVER_CONTENT);
            }
        }

        /**
         * A change event answers with the changed form: the field of this combobox brings the
         * new items.
         */
        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            if (!fragment.requestList.remove(request)) {
                return;
            }
            fragment.progress.setVisibility(View.GONE);
            // The changed form comes in the error's details; without details or that parcel, this
            // goes to the generic error dialog.
            FormParams params = ex.getDetails() == null ? null : ex.getDetails().getParcelable("saved_bundle_data");
            if (fragment.searchComboBoxControl != null && params != null
                    && (ex.getErrorCode() == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED
                    || ex.getErrorCode() == ErrorHandler.NEW_SERVICE_FORM_SCREEN)) {
                // Looks for the field with this combobox's request key; its values become both the
                // control's items (as a copy) and the shown list. If no field matches, the list is
                // cleared.
                for (Field field : params.getFields()) {
                    if (TextUtils.equals(field.getReqKey(), fragment.searchComboBoxControl.getReqKey())) {
                        fragment.searchComboBoxControl.setItems(field.getValues() == null ? null : new ArrayList<>(field.getValues()));
                        fragment.setFound(field.getValues());
                        return;
                    }
                }
                fragment.setFound(null);
            } else {
                // Any other code, or a form answer with no form or no combobox, shows the usual
                // error dialog over the content.
                fragment.showCustomErrorDialog(ex, request, OverContentRequestListener.TYPE_OVER_CONTENT);
            }
        }
    }
}
