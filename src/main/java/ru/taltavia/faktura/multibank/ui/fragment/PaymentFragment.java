/*
 * Base of the payment forms. onCreate reads the order and the starting form values; requestData
 * loads the accounts; checkForm builds the form only once accounts exist, and onFormCreated fills
 * every account picker. The form view outlives view recreation, so a screen opened over the form
 * does not reset it. A payment goes out through createRequest, with ConfirmPaymentListener as its
 * listener. A code-19 error starts a hidden WebView step whose result is stored in the 3DS fields
 * before send3Ds20request lets the subclass send again.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.IPayRequest;
import ru.taltavia.faktura.multibank.databinding.FormTemplateSettingsBinding;
import ru.taltavia.faktura.multibank.databinding.ProgressViewStateBinding;
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Confirm3ds20To;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment.TemplateSettingsFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * A payment or transfer form: it loads the user's accounts before the form is built, offers them
 * in its account pickers, shows its big title from getToolbarParams and, when the server asks for
 * the 3-D Secure 2.0 method step (code 19), runs it and lets the screen send its payment again
 * through send3Ds20request.
 */
public abstract class PaymentFragment extends FormFragment implements AccountsRequestHelper.Host, ConfirmHost,
        SearchItemFragment.Host {

    /**
     * The order (a template or an operation) the form repeats; optional.
     */
    public static final String ORDER = "order";
    /**
     * Set by the screen that opened the form over one more screen of its own, which is closed too.
     */
    public static final String ONE_MORE_BACK_STACK_CONFIRM = "one_more_back_stack_confirm";
    /**
     * Key under which orderForm is saved; it is restored ahead of the deep link's form.
     */
    private static final String ORDER_FORM = "order_form";
    /**
     * The form's parameters (FormParams) a deep link opens it with; its order form fills the form.
     */
    private static final String FORM_PARAMS = "form_params";
    /**
     * How long the card issuer's 3DS method page may load before the step counts as not done.
     */
    private static final long THREE_DS_METHOD_TIMEOUT = 10000;

    /**
     * Created in onCreate before anything else uses it, and given the saved state so the loaded
     * accounts can be restored with it.
     */
    protected AccountsRequestHelper accountsRequestHelper;
    protected Order order;
    protected FormParams.OrderForm orderForm;
    protected AccountsControl fromAccountField;
    protected String pfmCategoryCode;

    /**
     * True once the 3DS 2.0 method step was passed; the repeated payment says so to the server.
     */
    protected boolean isCode19isAlreadyTaken;
    /**
     * threeDSCompInd of the method step: Y when the page loaded, N when it timed out, U when the
     * server gave no page.
     */
    protected String threeDsMethodCompId;
    /**
     * Server transaction id and method URL from the code-19 details; subclasses send them with the
     * repeated payment.
     */
    protected String threeDSServerTransID;
    protected String threeDSThreeDSMethodURL;
    private WebView threeDsMethodView;
    /**
     * The template part of form_template_settings under the form of a new payment, once added.
     */
    private FormTemplateSettingsBinding templatePart;
    /**
     * The form's view, kept while a screen opened over the form (the search of a bank or a
     * country) is shown, so the form comes back filled as the user left it, with the pick.
     */
    private View formView;
    /**
     * True when onCreateView reused formView; requestData then skips reloading the accounts.
     */
    private boolean formViewKept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountsRequestHelper = new AccountsRequestHelper(this, savedInstanceState);
        Bundle args = getArguments();
        order = args == null ? null : args.getParcelable(ORDER);
        // An order that is a PFM operation with a category passes its category code on to the
        // payment.
        if (order instanceof PfmOperation && ((PfmOperation) order).getCategory() != null) {
            pfmCategoryCode = ((PfmOperation) order).getCategory().getCode();
        }
        // Saved state wins over the deep link's parameters, which are used only when nothing was
        // saved.
        if (savedInstanceState != null) {
            orderForm = savedInstanceState.getParcelable(ORDER_FORM);
        }
        FormParams params = args == null ? null : args.getParcelable(FORM_PARAMS);
        if (orderForm == null && params != null) {
            orderForm = params.getOrderForm();
        }
    }

    /**
     * The form opened with the parameters a deep link brought.
     */
    public static <T extends PaymentFragment> T withForm(T fragment, FormParams params) {
        // The existing arguments bundle is reused, so keys such as ORDER stay next to FORM_PARAMS.
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putParcelable(FORM_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_big_title_pay_form;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance, and with it formView, can outlive its view, for example while
        // another screen is on top. The view is then reused instead of being inflated again.
        formViewKept = formView != null;
        if (!formViewKept) {
            formView = super.onCreateView(inflater, container, savedInstanceState);
        } else if (formView.getParent() instanceof ViewGroup) {
            ((ViewGroup) formView.getParent()).removeView(formView);
        }
        return formView;
    }

    /**
     * A search picks for a control of the kept form.
     */
    @Override
    public View getChildById(int id) {
        return formView == null ? null : formView.findViewById(id);
    }

    /**
     * A layout without its own progress view gets the common one, so loading shows.
     */
    @Override
    protected View getViewOrBinding(LayoutInflater inflater, ViewGroup container) {
        View view = super.getViewOrBinding(inflater, container);
        // The progress view is added only when the layout lacks one with the id progress, so it
        // never appears twice.
        if (view instanceof ViewGroup && view.findViewById(R.id.progress) == null) {
            ProgressViewStateBinding.inflate(inflater, (ViewGroup) view, true);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        showBigTitle(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void showBigTitle(View view) {
        PaymentToolbarParams params = getToolbarParams();
        TextView title = view.findViewById(R.id.title_pay);
        TextView subtitle = view.findViewById(R.id.sub_title_pay);
        if (title != null) {
            // The title falls back to getTitleName when there are no params or the params have no
            // title.
            title.setText(params != null && params.getTitle() != null ? params.getTitle() : getTitleName());
        }
        if (subtitle != null) {
            subtitle.setText(params == null ? null : params.getSubtitle());
            // The subtitle is hidden when it is null or empty.
            subtitle.setVisibility(params == null || TextUtils.isEmpty(params.getSubtitle()) ? View.GONE : View.VISIBLE);
        }
        View back = view.findViewById(R.id.payBackButton);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        // A template's form opens the template's settings.
        View templateEdit = view.findViewById(R.id.template_edit);
        // The edit button shows only when the order is a Template.
        if (templateEdit != null && order instanceof Template) {
            templateEdit.setVisibility(View.VISIBLE);
            templateEdit.setOnClickListener(v -> innerClick(TemplateSettingsFragment.newInstance((Template) order, this)));
        }
        if (params == null) {
            return;
        }
        ImageView icon = view.findViewById(R.id.icon_card_pay);
        // Zero marks an icon or colour that was not set; the layout's own value is then kept.
        if (icon != null && params.getIcon() != 0) {
            icon.setImageResource(params.getIcon());
        }
        View appBar = view.findViewById(R.id.appBar);
        if (appBar != null && params.getBackgroundColor() != 0) {
            appBar.setBackgroundColor(ContextCompat.getColor(view.getContext(), params.getBackgroundColor()));
        }
        if (params.getTextColor() != 0) {
            int color = ContextCompat.getColor(view.getContext(), params.getTextColor());
            if (title != null) {
                title.setTextColor(color);
            }
            if (subtitle != null) {
                subtitle.setTextColor(color);
            }
        }
    }

    /**
     * A new payment (not one of a template) may be saved as a template: ticked, the template's
     * name is asked for; the payment goes under it, or save_btn saves the template without paying.
     */
    protected void addTemplatePart() {
        // This does nothing for a template's form and when the part is already there, so repeated
        // calls add it once.
        if (order instanceof Template || templatePart != null) {
            return;
        }
        // The template part goes into the parent of formLayout, which places it next to the form
        // itself.
        templatePart = FormTemplateSettingsBinding.inflate(getLayoutInflater(), (ViewGroup) formLayout.getParent());
        templatePart.smsCode.setVisibility(View.GONE);
        templatePart.smsCodeHint.setVisibility(View.GONE);
        templatePart.autopay.setVisibility(View.GONE);
        templatePart.isCreateTemplate.setField(Field.newCheckbox(null, getString(R.string.create_template), false, false));
        templatePart.createdTemplateName.setField(Field.newTextbox(null, R.string.template, R.string.empty, null, false, true, false));
        templatePart.saveBtn.setText(R.string.save_template_only);
        // save_btn passes true to pay, so the template is saved and no payment is made.
        templatePart.saveBtn.setOnClickListener(v -> pay(true));
        templatePart.isCreateTemplate.setListener((v, checked) -> showTemplateName(checked));
        // The name field and save_btn start hidden until the box is ticked.
        showTemplateName(false);
    }

    private void showTemplateName(boolean shown) {
        templatePart.createdTemplateName.setVisibility(shown ? View.VISIBLE : View.GONE);
        templatePart.saveBtn.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private boolean isCreateTemplate() {
        return templatePart != null && templatePart.isCreateTemplate.isChecked();
    }

    @Override
    public boolean validate() {
        // super.validate runs first and always, and the name check runs whether or not the form
        // passed. That way every wrong field is marked at once.
        boolean valid = super.validate();
        return (!isCreateTemplate() || templatePart.createdTemplateName.validate()) && valid;
    }

    @Override
    public void onBtnClick() {
        pay(false);
    }

    /**
     * Sends the payment; with the template part ticked it goes under the template's name, and
     * onlySaveTemplate saves the template without paying.
     */
    private void pay(boolean onlySaveTemplate) {
        if (!validate()) {
            return;
        }
        Request request = createRequest();
        // The template name and flag are set only on requests that implement IPayRequest and only
        // when the box is ticked; any other request goes out unchanged.
        if (request instanceof IPayRequest && isCreateTemplate()) {
            ((IPayRequest) request).setParams(templatePart.createdTemplateName.getValue(), onlySaveTemplate, false, false);
        }
        // A subclass may return null from createRequest; nothing is sent then.
        if (request != null) {
            sendRequest(request.addListener(getVerifyListener()));
        }
    }

    @Override
    public void setTitle() {
        setTitle(getTitleName());
    }

    /**
     * The accounts come first; the form is built once they are there.
     */
    @Override
    protected void requestData(Bundle savedInstanceState) {
        // A kept form view already has its accounts and its form.
        if (!formViewKept) {
            accountsRequestHelper.checkAccounts();
        }
    }

    @Override
    public void accountsLoaded(int count) {
        checkForm();
    }

    /**
     * The form is built only over loaded accounts; with none there is nothing to pay from.
     */
    @Override
    protected void checkForm() {
        List<Account> accounts = accountsRequestHelper.getAccounts();
        // Null means the accounts have not arrived yet; accountsLoaded calls checkForm again once
        // they do.
        if (accounts == null) {
            return;
        }
        if (accounts.isEmpty()) {
            viewsState.setEmptyShow(getString(R.string.no_pay_accounts));
            return;
        }
        super.checkForm();
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsRequestHelper;
    }

    /**
     * Every account picker of the form offers the accounts its field allows.
     */
    @Override
    protected void onFormCreated() {
        for (int i = 0; i < formLayout.getChildCount(); i++) {
            View child = formLayout.getChildAt(i);
            if (child instanceof AccountsControl) {
                AccountsControl control = (AccountsControl) child;
                Field field = control.getField();
                // Each picker gets the accounts filtered by its field's account type and
                // only-cards flag; a control with no field is filtered with null and false.
                control.setAccountsInfo(AccountsListsHelper.validateAccountsInfo(
                        accountsRequestHelper.getAccountsInfo(), field == null ? null : field.getAccountType(),
                        null, field != null && field.isOnlyCards(), null));
            }
        }
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Id of the template the form repeats, null when it repeats none.
     */
    public String getTemplateId() {
        // For example, template id 42 gives "42"; with no order or no template id the result is
        // null.
        return order == null || order.getTemplateId() == null ? null : String.valueOf(order.getTemplateId());
    }

    public String getTitleName() {
        return getString(R.string.empty);
    }

    /**
     * How the big title of the form looks; null shows only getTitleName.
     */
    public PaymentToolbarParams getToolbarParams() {
        return null;
    }

    /**
     * The kind of order the form makes, null when it has no own order type.
     */
    public Order.Type getOrderType() {
        return null;
    }

    public String getAnalyticsCategory() {
        return "payments";
    }

    public String getAnalyticsScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getAnalyticsFragmentName() {
        return getAnalyticsScreenName();
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView(getAnalyticsScreenName(), getAnalyticsCategory());
    }

    /**
     * Whether a confirmed payment also closes the screen the form was opened from.
     */
    public boolean isNeedOneMoreBackStackConfirm() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ONE_MORE_BACK_STACK_CONFIRM);
    }

    public boolean isNeedOneMoreBackStack() {
        return isNeedOneMoreBackStackConfirm();
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        // Two steps back close the form and the screen that opened it; one step closes only the
        // form.
        return isNeedOneMoreBackStackConfirm() ? 2 : 1;
    }

    @Override
    public RequestListener getVerifyListener() {
        return new ConfirmPaymentListener(this);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // The 3DS method step runs only once per form and only while the fragment is attached. A
        // second code 19 goes to the normal error handling.
        if (ex.getErrorCode() == ErrorHandler.VERIFY_3DS_2_0_CODE && !isCode19isAlreadyTaken && isAdded()) {
            Bundle details = ex.getDetails();
            Confirm3ds20To confirm = details == null ? null : details.getParcelable("saved_bundle_data");
            // Details without a Confirm3ds20To fall through to the usual error dialog. Returning
            // true marks the error as handled, so no dialog is shown.
            if (confirm != null) {
                viewsState.progressShow();
                start3DsMethod(confirm);
                return true;
            }
        }
        return super.showCustomErrorDialog(ex, request, type);
    }

    /**
     * The issuer's method page is loaded out of sight with the data the server gave; its end, or
     * the timeout, finishes the step.
     */
    private void start3DsMethod(Confirm3ds20To confirm) {
        threeDSServerTransID = confirm.getThreeDSServerTransID();
        threeDSThreeDSMethodURL = confirm.getThreeDSMethodURL();
        // With no method URL there is no page to load, so the step ends at once with U.
        if (TextUtils.isEmpty(threeDSThreeDSMethodURL)) {
            finish3DsMethod("U");
            return;
        }
        threeDsMethodView = new WebView(requireContext());
        // JavaScript is turned on so the issuer's page can run its scripts in the WebView.
        threeDsMethodView.getSettings().setJavaScriptEnabled(true);
        threeDsMethodView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finish3DsMethod("Y");
            }
        });
        String data = confirm.getThreeDSMethodData();
        if (data == null) {
            threeDsMethodView.loadUrl(threeDSThreeDSMethodURL);
        } else {
            // The data is sent as a form body named threeDSMethodData, URL-encoded and in UTF-8
            // bytes.
            threeDsMethodView.postUrl(threeDSThreeDSMethodURL,
                    ("threeDSMethodData=" + android.net.Uri.encode(data)).getBytes(StandardCharsets.UTF_8));
        }
        // If the page has not finished within 10000 ms (10 seconds), the step ends with N.
        // Whichever of page end and timeout comes first wins.
        requireView().postDelayed(() -> finish3DsMethod("N"), THREE_DS_METHOD_TIMEOUT);
    }

    private void finish3DsMethod(String compInd) {
        // The flag set by send3Ds20request makes the later of page end and timeout return here,
        // and so do repeat page-finish events. The isAdded check covers a timeout that fires after
        // the fragment has left.
        if (isCode19isAlreadyTaken || !isAdded()) {
            return;
        }
        threeDsMethodCompId = compInd;
        if (threeDsMethodView != null) {
            threeDsMethodView.stopLoading();
            // The WebView is destroyed and set to null once its result is known, so onDestroyView
            // does not destroy it again.
            threeDsMethodView.destroy();
            threeDsMethodView = null;
        }
        viewsState.progressHide();
        send3Ds20request();
    }

    /**
     * The method step is over; screens that can repeat their payment with its values override
     * this and send the payment again.
     */
    public void send3Ds20request() {
        // finish3DsMethod and showCustomErrorDialog both read this flag, so overrides that call
        // super keep the step from running twice.
        isCode19isAlreadyTaken = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // orderForm is saved here so that onCreate can put it back ahead of FORM_PARAMS.
        outState.putParcelable(ORDER_FORM, orderForm);
    }

    @Override
    public void onDestroyView() {
        // A method page still loading when the view goes away is destroyed here. formView itself
        // is kept for reuse.
        if (threeDsMethodView != null) {
            threeDsMethodView.destroy();
            threeDsMethodView = null;
        }
        super.onDestroyView();
    }
}
