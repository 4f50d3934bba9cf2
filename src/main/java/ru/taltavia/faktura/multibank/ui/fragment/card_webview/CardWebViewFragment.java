/*
 * Hosts a WebView created in code, not from a layout. Its addresses come from AddCardImpl, which
 * parse builds from JSON and which the fragment arguments carry as a Parcelable. The WebViewClient
 * checks every navigation, and one that starts with the return address calls onCardAdded.
 * onCardAdded logs the event, sends a finance update through the interactor taken from Koin, then
 * shows a toast and goes back. The WebView state is saved with the fragment so a re-created screen
 * restores its page instead of reloading it, and the view is destroyed together with the
 * fragment's view.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.koin.java.standalone.KoinJavaComponent;

import kotlin.Unit;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Adds a card of another bank through the card processing page (MPI): the page is opened in the
 * app, and when it comes to its return address the card is there, so the finances are reloaded
 * and the screen closes.
 */
public class CardWebViewFragment extends BaseFragment {

    private static final String ARG_SETTINGS = "mpi_settings";
    private WebView webView;

    public static CardWebViewFragment newInstance(AddCardImpl settings) {
        CardWebViewFragment fragment = new CardWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SETTINGS, settings);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AddCardImpl settings = requireArguments().getParcelable(ARG_SETTINGS);
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from loading the return address itself. Any
                // other address, or null settings, returns false, and the page loads as usual.
                // onCardAdded always returns true, so the && only decides whether it is called.
                return settings != null && settings.isReturnUrl(request.getUrl().toString()) && onCardAdded();
            }
        });
        // On re-creation the saved history and page are restored instead of loading the start
        // address. On first creation nothing is loaded if settings or its url is null, which
        // leaves a blank view.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (settings != null && settings.getUrl() != null) {
            webView.loadUrl(settings.getUrl());
        }
        return webView;
    }

    private boolean onCardAdded() {
        Analytics.logEvent("mpi_card_added");
        // The finance update is sent even when the fragment is detached; only the toast and the
        // back step need it attached.
        KoinJavaComponent.get(IEventUpdateFinanceInteractor.class).update(Unit.INSTANCE);
        if (isAdded()) {
            Toast.makeText(requireContext(), R.string.card_webview_card_added, Toast.LENGTH_LONG).show();
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after destroy means a later onSaveInstanceState saves no WebView
        // state.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.card_webview_title);
    }

    /**
     * The card processing page of the bank (its mpiSettings): where to open it, and the address it
     * returns to once the card is added.
     */
    public static class AddCardImpl implements Parcelable {

        public static final Creator<AddCardImpl> CREATOR = new Creator<AddCardImpl>() {
            @Override
            public AddCardImpl createFromParcel(Parcel in) {
                return new AddCardImpl(in);
            }

            @Override
            public AddCardImpl[] newArray(int size) {
                return new AddCardImpl[size];
            }
        };

        private final String url;
        private final String returnUrl;

        /**
         * Null for a null object.
         */
        public static AddCardImpl parse(JSONObject json) {
            // A missing key gives a null field. A null url leaves the page blank, and a null
            // returnUrl means no address ever counts as the return.
            return json == null ? null : new AddCardImpl(JsonParser.getNullableString(json, "url"),
                    JsonParser.getNullableString(json, "returnUrl"));
        }

        private AddCardImpl(String url, String returnUrl) {
            this.url = url;
            this.returnUrl = returnUrl;
        }

        /**
         * The fields are read in the same order writeToParcel writes them, url then returnUrl.
         */
        private AddCardImpl(Parcel in) {
            url = in.readString();
            returnUrl = in.readString();
        }

        public String getUrl() {
            return url;
        }

        boolean isReturnUrl(String address) {
            // This is a prefix match. Example: with returnUrl R, the address R followed by "?id=1"
            // counts as the return, but an address that only contains R further in does not.
            return returnUrl != null && address != null && address.startsWith(returnUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(returnUrl);
        }
    }
}
