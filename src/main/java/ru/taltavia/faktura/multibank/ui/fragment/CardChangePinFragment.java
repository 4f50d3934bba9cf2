/*
 * Drives a card PIN change in one of three modes, chosen from the card's flags. In the encryption
 * mode, a four-character PIN field, once filled, sends a request for a public key and token. The
 * PIN is encrypted with them and posted in a second request. In the URL mode, a changeByUrl page
 * address is fetched and shown in a JavaScript WebView. Otherwise the form shows explanatory text
 * and the action falls to FormFragment. A deep link starts with only account number and pan tail
 * and searches accounts for the card before any mode is chosen; the window is marked secure from
 * onCreate until onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardHost;
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchCardInAccountsListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeCardPinRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.ebs.SuccessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround;
import ru.taltavia.faktura.multibank.util.EncryptCardPin;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.WebViewClientTlsCompat;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FakturaLog;

public class CardChangePinFragment extends FormFragment implements SearchCardHost {

    /**
     * Tag set on the new-PIN textbox so the form can find that control.
     */
    public static final String CHANGE_PIN_TAG = "change_pin_tag";

    /**
     * Bundles only the account number, pan tail and a true deep-link flag, so requestData later
     * starts an accounts search to resolve the card.
     */
    public static CardChangePinFragment newInstance(String accountNumber, String panTail) {
        final CardChangePinFragment fragment = new CardChangePinFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT_NUMBER, accountNumber);
        bundle.putString(PAN_TAIL, panTail);
        bundle.putBoolean(IS_DEEP_LINK, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the arguments in onCreate and replaced by endSearchCard when a deep-link search
     * finds a card; most methods below dereference it without a null check.
     */
    protected Card card;

    public static final String ACCOUNT_NUMBER = "account_number";
    public static final String PAN_TAIL = "panTail";
    public static final String IS_DEEP_LINK = "is_deeplink";

    private TextboxControl newPinControl;

    private WebView webView;
    /**
     * Page address for the URL mode; it comes from UrlRequestListener or from saved state, and
     * while it is empty requestData asks the server for it.
     */
    private String url;
    /**
     * True when the card does not allow the request-based change (isChangePinEnabled is false),
     * which selects the WebView branch of createForm.
     */
    private boolean changeByUrl;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean isDeepLink = false;

    @Override
    protected void requestData(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        isDeepLink = args != null && args.getBoolean(IS_DEEP_LINK, false);
        if (card != null && card.isPinEncryptionMethod()) {
            checkForm();
        } else if (changeByUrl && TextUtils.isEmpty(url)) {
            sendRequest(ChangeCardPinRequest.requestUrl(card.getProductId())
                    .addListener(new UrlRequestListener(this)));
        } else if (savedInstanceState == null && args.getBoolean(IS_DEEP_LINK, false)) {
            sendRequest(GetFinancesRequest.newAccountsRequest().addListener(new SearchCardInAccountsListener(this)));
        }
    }
    /**
     * A null card sends the user to the finances list, and a card with neither change method opens
     * the deep-link error screen. Otherwise the mode is recomputed here, because onCreate had no
     * card to derive it from.
     */
    @Override
    public void endSearchCard(Card selectCard) {
        if (selectCard == null) {
            replaceLastFragment(new FinancesFragment());
        } else {
            card = selectCard;
            if (!selectCard.isChangePinEnabledByRequestOrUrl()) {
                replaceLastFragment(new DeepLinkErrorFragment());
                return;
            }
            setTitle(R.string.card_pin_code);
            changeByUrl = !card.isChangePinEnabled();
            if (card.isChangePinEnabled()) {
                checkForm();
            } else {
                sendRequest(ChangeCardPinRequest.requestUrl(card.getProductId())
                        .addListener(new UrlRequestListener(this)));
            }
        }
    }
    /**
     * Falls back to an empty string when the fragment has no arguments; getPanTail does the same.
     */
    @Override
    public String getAccountNumber() {
        final Bundle args = getArguments();
        return args != null ? args.getString(ACCOUNT_NUMBER, "") : "";
    }
    @Override
    public String getPanTail() {
        final Bundle args = getArguments();
        return args != null ? args.getString(PAN_TAIL, "") : "";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the PIN screen out of screenshots and the recents preview; onDestroy
        // clears it again.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        card = CardDetailFragment.getCard(getArguments());
        changeByUrl = card != null && !card.isChangePinEnabled();
        // Restoring the URL lets requestData skip the URL request after a configuration change,
        // since it only fetches while url is empty.
        url = savedInstanceState != null ? savedInstanceState.getString("json/changeCardPinByUrl") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyboard layout workaround is only needed for the WebView mode; onDestroyView
        // removes it again.
        layoutListener = changeByUrl ? AndroidBug5497Workaround.createLayoutListener(getActivity()) : null;
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // In the non-URL modes the finances fragment, when present, draws the card view into the
        // no-padding container above the form.
        if (!changeByUrl) {
            final AbstractFinancesFragment f = FragmentHelper.getFinancesFragment(getActivity());
            if (f != null) {
                f.getCardViewForDetailPage(
                        (ViewGroup) viewsState.getContent().findViewById(R.id.no_padding_container), card);
            }
        }
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fragment_change_pin_BackButton).setOnClickListener(view1 -> onBackPressed());
        final TextView title = view.findViewById(R.id.fragment_change_pin_title);
        // Deep-link screens leave this title empty.
        title.setText(isDeepLink ? R.string.empty: R.string.card_pin_code);
        final ImageButton reply = view.findViewById(R.id.fragment_change_pin_action_reply);
        if (changeByUrl) {
            reply.setVisibility(View.VISIBLE);
            // The reply button reloads the current page and does nothing until both the WebView
            // and its URL exist.
            reply.setOnClickListener(v -> {
                if (webView != null) {
                    if (url != null) {
                        webView.loadUrl(url, null);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (layoutListener != null) {
            AndroidBug5497Workaround.removeLayoutObserver(getActivity(), layoutListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // The branch order matters: a card using the encryption method gets the PIN field even if
        // changeByUrl is also true.
        if (card.isPinEncryptionMethod()) {
            final Field field = Field.newTextbox("newPin", R.string.change_card_pin_hint, R.string.empty, null,
                    false, true, true);
            newPinControl = formLayout.addTextbox(field);
            newPinControl.setMaxLength(4);
            newPinControl.setTag(CHANGE_PIN_TAG);
            // Re-evaluated on input changes: with the max length of 4, "123" leaves the button
            // disabled and "1234" enables it, so only a full four-character PIN can be submitted.
            newPinControl.setCallable(() -> {
              if (newPinControl.getValue().length() == 4) {
                    viewsState.getBtn().setEnabled(true);
                } else {
                    viewsState.getBtn().setEnabled(false);
                }
            });
            // Starts disabled because the field is empty when the form is first built.
            viewsState.getBtn().setEnabled(false);
            viewsState.setBtnText(R.string.change_card_pin);
        } else if (changeByUrl) {
            // Built only after url is known, because UrlRequestListener calls checkForm once it
            // has stored the address.
            webView = new WebView(getContext());
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new PinWebViewClient(getClass().getSimpleName()));
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(url, null);
            FakturaLog.i("FakturaWebView", "load url: " + url);
            formLayout.addToLayout(webView);
        } else {
            final TextView title = formLayout.addColorTitle(R.string.change_card_pin);
            final TextView text = formLayout.addText(getText(R.string.change_card_pin_text));
            // On a deep link the account picker is shown read-only with the resolved card, since
            // the user arrived without choosing it.
            if (isDeepLink) {
                final AccountsControl accountsControl = getView().findViewById(R.id.account_from_fragment_form);
                accountsControl.setVisibility(View.VISIBLE);
                accountsControl.setChosenProduct(card);
                accountsControl.setReadOnly(true);
            }
            // Lite mode recolours the title to the dark toolbar colour and the body text to white.
            if (FakturaApp.isLiteMode()) {
                title.setTextColor(UiUtils.TOOLBAR_BG_DARK_COLOR);
                text.setTextColor(Color.WHITE);
            }
            if (FakturaApp.isKubank()) {
                formLayout.addText(getText(R.string.change_card_pin_description));
            }

            viewsState.setBtnText(R.string.change_card_pin_btn);
        }
    }

    @Override
    protected void onFormCreated() {
        // The button is hidden only in the pure WebView mode, where the page itself carries the
        // action.
        viewsState.getBtn().setVisibility(changeByUrl && !card.isPinEncryptionMethod() ?
                View.GONE : View.VISIBLE);
    }

    @Override
    protected Request createRequest() {
        // Request used by the FormFragment flow for the plain text mode.
        return ChangeCardPinRequest.action(card.getProductId());
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.change_card_pin_complete);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("json/changeCardPinByUrl", url);
    }

    @Override
    public void onBtnClick() {
        // Only an encryption-method card with a valid PIN field takes the two-step encrypted path.
        // All other cases go to the FormFragment handling with createRequest.
        if (card.isPinEncryptionMethod() && formLayout.validate()) {
            sendRequest(ChangeCardPinRequest.action(card.getProductId()).
                    addListener(new ArgumentsForEncryptionMethodListener(this)));
        } else {
            super.onBtnClick();
        }
    }

    /**
     * Second step of the encrypted path: encrypts the typed PIN with the server's public key and
     * identity token, then sends it with the product id.
     */
    private void startEncryptionMethodChangePin(String publicKey, String identityCardToken) {
        try {
            sendRequest(ChangeCardPinRequest.encryptionMethodUrl(
                    EncryptCardPin.Companion.encrypt(publicKey, identityCardToken, newPinControl.getValue()),
                            card.getProductId()).addListener(new ChangePinEncryptionMethodListener(this)));
        } catch (Exception e){
            Analytics.logEventWithInfo("EncryptionMethodChangePin error: ", e.getLocalizedMessage());
            showEncryptionMethodError();
        }
    }


    /**
     * Shared by every failure of the encrypted path: remote strings for a temporarily unavailable
     * service, plus a retry-later hint.
     */
    private void showEncryptionMethodError() {
        replaceLastFragment(ErrorFragment.Companion.newInstance(R.drawable.ic_error,
                UtilsKt.getStringFromRemote(R.string.unavailable_service_in_moment),
                UtilsKt.getStringFromRemote(R.string.try_again_later)));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card_change_pin;
    }

    /**
     * WebView client for the PIN page, built on the TLS-compat base with the fragment's simple
     * class name.
     */
    protected static class PinWebViewClient extends WebViewClientTlsCompat {

        PinWebViewClient(String simpleName) {
            super(simpleName);
        }

        /**
         * Returns false for every URL, so no address gets special handling here.
         */
        @Override
        protected boolean actionWithUrl(String url) {
            return false;
        }
    }

    /**
     * Receives the server response carrying the PIN change page URL.
     */
    protected static class UrlRequestListener extends InsteadOfContentRequestListener<CardChangePinFragment> {

        UrlRequestListener(CardChangePinFragment fr) {
            super(fr, null);
        }

        /**
         * Stores the URL and then rebuilds the form so createForm takes the WebView branch with a
         * non-null address.
         */
        @Override
        public void setBundle(Bundle resultData) {
            ((CardChangePinFragment) fragment).url = resultData.getString("json/changeCardPinByUrl");
            fragment.checkForm();
        }
    }

    /**
     * Handles the first response of the encrypted path, which carries the public key and identity
     * card token.
     */
    protected static class ArgumentsForEncryptionMethodListener
            extends InsteadOfContentRequestListener<CardChangePinFragment> {

        ArgumentsForEncryptionMethodListener(CardChangePinFragment fr) {
            super(fr, null);
        }

        /**
         * Passes both values straight to startEncryptionMethodChangePin; the typed PIN is read
         * there, not here.
         */
        @Override
        public void setBundle(Bundle resultData) {
            ((CardChangePinFragment) fragment).startEncryptionMethodChangePin(
                    resultData.getString("com.ftc.faktura.extra.publicKeyEncryptionMethod"),
                    resultData.getString("com.ftc.faktura.extra.identityCardToken "));
        }

        /**
         * A server-side error logs its code and message and shows the generic error screen instead
         * of the default handling.
         */
        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            Analytics.logEventWithInfo("EncryptionMethodChangePin error: ",
                    ex.getErrorCode() + " " + ex.getMessage());
            ((CardChangePinFragment) fragment).showEncryptionMethodError();
        }
    }

    /**
     * Handles the final response of the encrypted path.
     */
    protected static class ChangePinEncryptionMethodListener extends ConfirmationRequestListener {

        ChangePinEncryptionMethodListener(CardChangePinFragment fr) {
            super(fr);
        }

        /**
         * Success replaces the current screen with a success page showing the remote PIN-changed
         * message.
         */
        @Override
        public void setBundle(Bundle resultData) {
            fragment.replaceLastFragment(SuccessFragment.Companion.newInstance(R.drawable.ic_success,
                    UtilsKt.getStringFromRemote(R.string.change_card_pin_success), null));
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException ex) {
            Analytics.logEventWithInfo("EncryptionMethodChangePin error: ",
                    ex.getErrorCode() + " " + ex.getMessage());
            // The inherited fragment field is only known by its base type, so the fragment is
            // checked before using this fragment's error screen. Any other host gets the default
            // error handling.
            if (fragment instanceof CardChangePinFragment) {
                ((CardChangePinFragment) fragment).showEncryptionMethodError();
            } else {
                super.onRequestCustomError(request, ex);
            }
        }
    }
}
