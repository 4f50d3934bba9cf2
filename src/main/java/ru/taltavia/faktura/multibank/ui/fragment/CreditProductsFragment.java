/*
 * One fragment serves four modes, stored in the arguments under MODE and chosen in onViewCreated.
 * MODE_URL loads credit_form_url in the WebView. MODE_VARIANTS requests the offer's variants and
 * either replaces itself with CreditVariantsFragment or falls back to the product form.
 * MODE_MAIN_VARIANT shows the fixed period and a button whose takeVariant chain may first make the
 * variant main. MODE_FORM fetches the products JSON, keeps it in productsJson across recreation
 * and builds the form from it: products and periods are rebuilt from that JSON by showProducts and
 * showProduct, validateForm and sendForm read the chosen product and period back through them, and
 * every sending path ends in SentListener.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditProductsVariantsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCreditProductsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendCreditFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentCreditProductsBinding;
import ru.taltavia.faktura.multibank.model.CreditProduct;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Application for a credit. The bank's credit products make a form (product, amount, period,
 * income, insurance, contact phone and the agreement) sent without the long user form. A bank
 * with an external form shows its page instead; a pre-approved offer shows its variants first;
 * a variant chosen among them is taken here.
 */
public class CreditProductsFragment extends DataDroidFragment {

    /**
     * Argument keys; each factory writes only the ones its mode reads, besides MODE.
     */
    private static final String MODE = "mode";
    private static final String PRODUCT = "product";
    private static final String PPR_ID = "pprId";
    private static final String FROM_BANNER = "from_banner";
    private static final String APPLICATION_ID = "application_id";
    private static final String VARIANT_ID = "variant_id";
    private static final String PERIOD = "period";
    private static final String MAIN_DECISION = "main_decision";
    private static final String INCREASE_LIMIT = "increase_limit";

    /**
     * Mode values; a missing or unknown mode falls into the form branch of onViewCreated.
     */
    private static final int MODE_FORM = 0;
    private static final int MODE_URL = 1;
    private static final int MODE_VARIANTS = 2;
    private static final int MODE_MAIN_VARIANT = 3;

    private FragmentCreditProductsBinding binding;
    private ViewState viewState;
    private String productsJson;
    /**
     * Product objects in JSON order, skipping entries that are not objects; getProduct searches
     * them by id and falls back to the first.
     */
    private final ArrayList<JSONObject> products = new ArrayList<>();
    /**
     * The index of each period here is the value of its term combobox item, which sendForm parses
     * back into a position in this list.
     */
    private final ArrayList<CreditProduct.Period> periods = new ArrayList<>();

    public static CreditProductsFragment newInstance(String product) {
        return create(MODE_FORM, args -> args.putString(PRODUCT, product));
    }

    public static CreditProductsFragment newInstance(Long pprId) {
        // A null pprId is stored as 0, and getPprId turns 0 back into null, so a real id of 0
        // reads as none.
        return create(MODE_FORM, args -> args.putLong(PPR_ID, pprId == null ? 0 : pprId));
    }

    /**
     * The bank's own application page.
     */
    public static CreditProductsFragment newInstanceUrl() {
        return create(MODE_URL, args -> {
        });
    }

    /**
     * The variants of the pre-approved offer (none: the whole list of applications).
     */
    public static CreditProductsFragment newInstanceUrlVariants(Long pprId, boolean isClickFromBanner) {
        return create(MODE_VARIANTS, args -> {
            args.putLong(PPR_ID, pprId == null ? 0 : pprId);
            args.putBoolean(FROM_BANNER, isClickFromBanner);
        });
    }

    /**
     * A variant chosen for a pre-approved offer: it is made the main one unless it is, then the
     * credit is taken (or the increased limit signed).
     */
    public static CreditProductsFragment newInstanceSetMainVariantCredit(String applicationId, String variantId,
                                                                         String period, boolean mainDecision,
                                                                         long pprId, boolean isRequestTypeIncreaseLimit) {
        return create(MODE_MAIN_VARIANT, args -> {
            args.putString(APPLICATION_ID, applicationId);
            args.putString(VARIANT_ID, variantId);
            args.putString(PERIOD, period);
            args.putBoolean(MAIN_DECISION, mainDecision);
            args.putLong(PPR_ID, pprId);
            args.putBoolean(INCREASE_LIMIT, isRequestTypeIncreaseLimit);
        });
    }

    /**
     * Lets each factory add its own keys to the bundle that create has made and filled with MODE.
     */
    private interface ArgsFiller {
        void fill(Bundle args);
    }

    /**
     * MODE goes in before the filler runs, so every fragment made here has a mode.
     */
    private static CreditProductsFragment create(int mode, ArgsFiller filler) {
        CreditProductsFragment fragment = new CreditProductsFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        filler.fill(args);
        fragment.setArguments(args);
        return fragment;
    }

    private int getMode() {
        Bundle args = getArguments();
        // Without arguments, or without MODE, the fragment works as the product form.
        return args == null ? MODE_FORM : args.getInt(MODE, MODE_FORM);
    }

    private Long getPprId() {
        Bundle args = getArguments();
        long pprId = args == null ? 0 : args.getLong(PPR_ID);
        // 0 means no id: a stored 0 gives null, a stored 42 gives 42.
        return pprId == 0 ? null : pprId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCreditProductsBinding.inflate(inflater, container, false);
        viewState = new ViewState(binding.getRoot(), savedInstanceState, getMode() != MODE_URL);
        binding.creditBackButton.setOnClickListener(v -> onBackPressed());
        binding.creditTitle.setText(R.string.application_for_loan);
        binding.contactBtn.setText(R.string.contact_the_bank);
        binding.contactBtn.setOnClickListener(v -> innerClick(new ContactsFragment()));
        // Only the products JSON is kept across recreation; the variants and chosen-variant modes
        // redo their work in onViewCreated.
        if (savedInstanceState != null) {
            productsJson = savedInstanceState.getString(GetCreditProductsRequest.URL);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (getMode()) {
            case MODE_URL:
                binding.content.setVisibility(View.GONE);
                binding.webview.setVisibility(View.VISIBLE);
                // JavaScript is turned on for the page, and setting a plain WebViewClient keeps
                // page navigation inside this WebView.
                binding.webview.getSettings().setJavaScriptEnabled(true);
                binding.webview.setWebViewClient(new WebViewClient());
                binding.webview.loadUrl(getString(R.string.credit_form_url));
                break;
            case MODE_VARIANTS:
                // The saved id and banner flag from newInstanceUrlVariants go into the request.
                sendRequest(new CreditProductsVariantsRequest(getPprId(), requireArguments().getBoolean(FROM_BANNER), null)
                        .addListener(new VariantsListener(this)));
                break;
            case MODE_MAIN_VARIANT:
                showChosenVariant();
                break;
            default:
                // Saved JSON is shown again without a request; otherwise the products are fetched.
                if (productsJson != null) {
                    showProducts();
                } else {
                    requestProducts();
                }
        }
    }

    private void requestProducts() {
        sendRequest(new GetCreditProductsRequest(getPprId()).addListener(new ProductsListener(this)));
    }

    private void setVariants(CreditVariantsTO variants) {
        // With at least one application the variants screen replaces this one, starting at
        // position 0. Otherwise the progress state is shown and the products are requested, so
        // this fragment becomes the form while its mode stays MODE_VARIANTS; a recreated fragment
        // therefore asks for the variants again.
        if (variants != null && !variants.getCreditApplications().isEmpty()) {
            Long pprId = getPprId();
            // The pprId goes on as text, or as an empty string when there is none.
            replaceLastFragment(CreditVariantsFragment.newInstance(variants, 0,
                    variants.getCreditApplications().size() == 1, pprId == null ? "" : String.valueOf(pprId)));
        } else {
            viewState.setProgressShow();
            requestProducts();
        }
    }

    //<editor-fold desc="Form of the credit products">
    private void showProducts() {
        // Cleared so that showing the JSON again does not add the products twice.
        products.clear();
        ArrayList<SelectItem> items = new ArrayList<>();
        JSONObject json;
        // JSON that cannot be parsed shows the server error and builds nothing.
        try {
            json = new JSONObject(productsJson);
        } catch (JSONException e) {
            viewState.setErrorShow(R.string.server_error_no_code);
            return;
        }
        JSONArray array = json.optJSONArray("products");
        // A missing array gives no loop passes and so the empty message; entries that are not
        // objects are skipped in both lists, keeping products and items in step.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject product = array.optJSONObject(i);
            if (product != null) {
                products.add(product);
                items.add(new SelectItem(JsonParser.getNullableString(product, "id"),
                        JsonParser.getNullableString(product, "name")));
            }
        }
        if (products.isEmpty()) {
            viewState.setEmptyShow(R.string.frag_a_no_credit_products);
            return;
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        binding.product.setFragment(this);
        // The product preselected through newInstance(String); without that argument nothing is
        // preselected.
        binding.product.setField(Field.newCombobox(R.string.frag_a_credit_product, items, args.getString(PRODUCT), null));
        binding.product.setCallable(this::showProduct);
        binding.amount.setFragment(this);
        binding.amount.setField(Field.newTextbox("amount", R.string.loan_amount, R.string.empty, null, true, true, true));
        binding.amount.addValidator(Validator.SUM_VALIDATOR);
        binding.term.setFragment(this);
        binding.pprTerm.setVisibility(View.GONE);
        binding.totalIncome.setFragment(this);
        binding.totalIncome.setField(Field.newTextbox("totalIncome", R.string.frag_a_credit_total_income, R.string.empty,
                null, true, true, true));
        binding.totalIncomeDescription.setText(R.string.frag_a_credit_total_income_hint);
        binding.insurance.setFragment(this);
        binding.insurance.setField(Field.newCheckbox("insurance", getString(R.string.frag_a_credit_insurance), true, false));
        binding.creditProductsFragmentPhoneNumberField.setFragment(this);
        binding.creditProductsFragmentPhoneNumberField.setField(
                Field.newPhone("contactPhone", R.string.frag_a_callback_phone, false));
        binding.creditProductsFragmentContactPhoneDescription.setText(R.string.frag_a_credit_phone_hint);
        // The default phone comes from the top level of the JSON, not from a product.
        binding.creditProductsFragmentPhoneNumberField.setDefValue(JsonParser.getNullableString(json, "contactPhone"));
        binding.agreement.setFragment(this);
        binding.btn.setText(R.string.frag_a_send_application);
        binding.btn.setOnClickListener(v -> sendForm());
        // Fills the rest of the form for the first shown product; the callable set above repeats
        // this on every later choice.
        showProduct();
        viewState.setContentShow();
    }

    /**
     * Matches the selected id against each product's "id"; with no match, a null selection for
     * example, the first product is returned. products is never empty here, because showProducts
     * returns before building the form when it is.
     */
    private JSONObject getProduct() {
        String id = binding.product.getValue();
        for (JSONObject product : products) {
            if (TextUtils.equals(id, JsonParser.getNullableString(product, "id"))) {
                return product;
            }
        }
        return products.get(0);
    }

    /**
     * The periods, the limits of the amount, the income, the insurance and the agreement of the
     * chosen product.
     */
    private void showProduct() {
        JSONObject product = getProduct();
        binding.description.setText(JsonParser.getNullableString(product, "description"));
        periods.clear();
        ArrayList<SelectItem> periodItems = new ArrayList<>();
        // Each item's value is its index as text: three periods give "0", "1" and "2".
        JSONArray array = product.optJSONArray("periods");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject period = array.optJSONObject(i);
            if (period != null) {
                periods.add(new CreditProduct.Period(period.optInt("value"), JsonParser.getNullableString(period, "unit")));
                periodItems.add(new SelectItem(String.valueOf(periods.size() - 1), JsonParser.getNullableString(period, "name")));
            }
        }
        // The term combobox is rebuilt on every product change, so an earlier period choice is
        // dropped.
        binding.term.setField(Field.newCombobox(R.string.frag_a_credit_period, periodItems, null, null));
        binding.term.setVisibility(periods.isEmpty() ? View.GONE : View.VISIBLE);
        Double min = JsonParser.getNullableDouble(product, "minAmount");
        Double max = JsonParser.getNullableDouble(product, "maxAmount");
        // The limits hint is shown only when both limits are present, e.g. minAmount 10000 and
        // maxAmount 500000 give both sums formatted.
        binding.amount.setHint(min == null || max == null ? null
                : getString(R.string.frag_a_credit_amount_limits, NumberUtils.formatSum(min), NumberUtils.formatSum(max)));
        boolean income = JsonParser.getBoolean(product, "totalIncome");
        binding.totalIncome.setVisibility(income ? View.VISIBLE : View.GONE);
        binding.totalIncomeDescription.setVisibility(income ? View.VISIBLE : View.GONE);
        binding.insurance.setVisibility(JsonParser.getBoolean(product, "insurance") ? View.VISIBLE : View.GONE);
        String agreement = JsonParser.getNullableString(product, "agreement");
        binding.agreement.setVisibility(TextUtils.isEmpty(agreement) ? View.GONE : View.VISIBLE);
        // A product without agreement text hides the checkbox and keeps the old field;
        // validateForm only checks the box while it is visible.
        if (!TextUtils.isEmpty(agreement)) {
            binding.agreement.setField(Field.newCheckbox(null, UiUtils.getHtmlFromString(agreement).toString(), false, false));
        }
    }

    private boolean validateForm() {
        // Each validate call is placed before "&& valid" so that every field is checked, and shows
        // its error, even after an earlier one has failed.
        boolean valid = binding.amount.validate();
        if (binding.totalIncome.getVisibility() == View.VISIBLE) {
            valid = binding.totalIncome.validate() && valid;
        }
        valid = binding.creditProductsFragmentPhoneNumberField.validate() && valid;
        Double amount = binding.amount.getDoubleValue();
        JSONObject product = getProduct();
        Double min = JsonParser.getNullableDouble(product, "minAmount");
        Double max = JsonParser.getNullableDouble(product, "maxAmount");
        // The range check runs only after the fields pass, and a single limit is enough: with
        // minAmount 10000 and no maxAmount, 5000 fails and 600000 passes.
        if (valid && amount != null && ((min != null && amount < min) || (max != null && amount > max))) {
            binding.amount.showError(binding.amount.getHint());
            valid = false;
        }
        if (valid && binding.agreement.getVisibility() == View.VISIBLE && !binding.agreement.isChecked()) {
            showValidateError(getString(R.string.frag_a_agreement_required));
            valid = false;
        }
        return valid;
    }

    private void sendForm() {
        // Nothing is sent while the form is invalid or requestList is not empty.
        if (!validateForm() || !requestList.isEmpty()) {
            return;
        }
        String term = binding.term.getValue();
        // No selected term, or a product without periods, sends a null period; otherwise the value
        // "1", for example, picks periods.get(1).
        CreditProduct.Period period = term == null || periods.isEmpty() ? null : periods.get(Integer.parseInt(term));
        // Income is sent only when the chosen product asked for it and the field is shown.
        boolean income = binding.totalIncome.getVisibility() == View.VISIBLE;
        sendRequest(new SendCreditFormRequest(getPprId(), binding.amount.getDoubleValue(), period,
                binding.insurance.isVisibilityAndChecked(), null, null, null, null, false, true,
                binding.product.getValue(), binding.creditProductsFragmentPhoneNumberField.getValue(),
                income ? binding.totalIncome.getDoubleValue() : null)
                .addListener(new SentListener(this)));
    }
    //</editor-fold>

    //<editor-fold desc="Chosen variant of a pre-approved offer">
    private void showChosenVariant() {
        Bundle args = requireArguments();
        // The form fields are hidden; only the fixed period text, the explanation and the button
        // remain.
        binding.product.setVisibility(View.GONE);
        binding.amount.setVisibility(View.GONE);
        binding.term.setVisibility(View.GONE);
        binding.totalIncome.setVisibility(View.GONE);
        binding.insurance.setVisibility(View.GONE);
        binding.agreement.setVisibility(View.GONE);
        binding.creditProductsFragmentPhoneNumberField.setVisibility(View.GONE);
        binding.pprTerm.setFragment(this);
        binding.pprTerm.setField(Field.newTextbox(null, R.string.frag_a_credit_period, args.getString(PERIOD), true));
        // INCREASE_LIMIT switches both the explanation and the button label.
        binding.text.setText(args.getBoolean(INCREASE_LIMIT) ? R.string.frag_a_credit_increase_limit_text
                : R.string.frag_a_credit_take_variant_text);
        binding.btn.setText(args.getBoolean(INCREASE_LIMIT) ? R.string.increase_limit : R.string.loan_take_mobile_limit);
        binding.btn.setOnClickListener(v -> takeVariant());
        viewState.setContentShow();
    }

    private void takeVariant() {
        // A tap is ignored while requestList is not empty.
        if (!requestList.isEmpty()) {
            return;
        }
        Bundle args = requireArguments();
        String applicationId = args.getString(APPLICATION_ID);
        // Three branches: a variant that is not main is made main first; a main variant with
        // INCREASE_LIMIT is signed; any other main variant is taken with courier delivery off and
        // no address.
        if (!args.getBoolean(MAIN_DECISION)) {
            // Ids arrive as strings and are parsed, with 0 for text that is not a number.
            sendRequest(new SetMainVariantRequest(NumberUtils.parseLong(applicationId, 0L),
                    NumberUtils.parseLong(args.getString(VARIANT_ID), 0L)).addListener(new MainVariantListener(this)));
        } else if (args.getBoolean(INCREASE_LIMIT)) {
            sendRequest(CreditApplicationActonRequest.sign(applicationId, CreditVariantsAdapter.REQUEST_TYPE_INCREASE_LIMIT)
                    .addListener(new SentListener(this)));
        } else {
            // The same request CreditDeliveryApplicationFragment sends when its courier switch is
            // off.
            sendRequest(new DeliveryCreditApplicationRequest(applicationId, false, null, null)
                    .addListener(new SentListener(this)));
        }
    }
    //</editor-fold>

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.application_for_loan);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_credit_products", null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // productsJson is null until the products arrive, and always null outside the form mode.
        outState.putString(GetCreditProductsRequest.URL, productsJson);
    }

    private static class ProductsListener extends InsteadOfContentRequestListener<CreditProductsFragment> {

        ProductsListener(CreditProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.productsJson = resultData.getString(GetCreditProductsRequest.URL);
            // A missing result gives the empty message instead of a parse error from showProducts.
            if (fragment.productsJson == null) {
                fragment.viewState.setEmptyShow(R.string.frag_a_no_credit_products);
            } else {
                fragment.showProducts();
            }
        }
    }

    private static class VariantsListener extends InsteadOfContentRequestListener<CreditProductsFragment> {

        VariantsListener(CreditProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The parcel may be null; setVariants then falls back to the product form.
            fragment.setVariants(resultData.getParcelable(CreditProductsVariantsRequest.URL));
        }
    }

    /**
     * The variant is the main one now: the credit is taken.
     */
    private static class MainVariantListener extends OverContentRequestListener<CreditProductsFragment> {

        MainVariantListener(CreditProductsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Setting MAIN_DECISION before the second call sends takeVariant past the
            // SetMainVariantRequest branch to signing or delivery.
            fragment.requireArguments().putBoolean(MAIN_DECISION, true);
            fragment.takeVariant();
        }
    }

    /**
     * The bank's answer (or the default one) is shown and the screen closes.
     */
    private static class SentListener extends ConfirmationRequestListener {

        SentListener(CreditProductsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // An empty or missing confirmHtml falls back to the default message; otherwise the
            // HTML is turned into plain text for the toast before the screen closes.
            String message = resultData.getString("confirmHtml");
            UiUtils.showCenterToast(fragment.getContext(), TextUtils.isEmpty(message)
                    ? fragment.getString(R.string.frag_a_credit_sent) : UiUtils.getHtmlFromString(message).toString());
            fragment.onBackPressed();
        }
    }
}
