/*
 * Shows the approved application from the arguments (product, amount, period, place of receipt)
 * and a switch that reveals an address box. The confirm button goes through onBtnClick, which
 * validates first. When the arguments hold SET_MAIN_VARIANT as true it sends
 * SetMainVariantRequest, and MainVariantListener clears the flag and calls onBtnClick again. That
 * second pass reaches FormFragment's onBtnClick, which builds its request from createRequest and
 * its listener from getVerifyListener. DeliveryListener shows the answer and leaves the screen;
 * the flag kept in the arguments bundle is the state the two passes share.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * How the card of an approved credit application is received: delivered to the address given, or
 * taken at the bank. A variant that is not the main one of its application is made main first.
 */
public class CreditDeliveryApplicationFragment extends FormFragment {

    /**
     * Argument keys; the last three are only written by newInstanceFromVariants.
     */
    private static final String APPLICATION = "credit_application";
    private static final String SET_MAIN_VARIANT = "set_main_variant";
    private static final String APPLICATION_ID = "application_id";
    private static final String VARIANT_ID = "variant_id";

    /**
     * Read in onCreate, so it is set before createForm uses it.
     */
    private CreditApplication application;
    private CheckboxControl delivery;
    private TextboxControl address;

    public static CreditDeliveryApplicationFragment newInstance(CreditApplication application) {
        CreditDeliveryApplicationFragment fragment = new CreditDeliveryApplicationFragment();
        Bundle args = new Bundle();
        args.putParcelable(APPLICATION, application);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * From the list of variants: with setMainVariant the variant becomes the main one of the
     * application before the way of receipt is sent.
     */
    public static CreditDeliveryApplicationFragment newInstanceFromVariants(CreditApplication application,
                                                                            boolean setMainVariant,
                                                                            long applicationId, long variantId) {
        CreditDeliveryApplicationFragment fragment = newInstance(application);
        // This is the bundle newInstance just attached, so the extra keys join the application in
        // one set of arguments.
        Bundle args = fragment.requireArguments();
        args.putBoolean(SET_MAIN_VARIANT, setMainVariant);
        args.putLong(APPLICATION_ID, applicationId);
        args.putLong(VARIANT_ID, variantId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = requireArguments().getParcelable(APPLICATION);
    }

    @Override
    protected void createForm() {
        formLayout.addColorTitle(R.string.frag_a_credit_delivery);
        PropsHelper props = new PropsHelper(formLayout);
        props.addPropsView(R.string.frag_a_credit_product, application.getProductName());
        props.addDoubleInline(getString(R.string.loan_amount), application.getAmount(), application.getCurrency());
        props.addPropsView(R.string.frag_a_credit_period, application.getPeriod());
        props.addPropsView(R.string.frag_a_credit_place_of_receipt, application.getPlaceOfReceipt());
        delivery = formLayout.addDefaultSwitchControl(
                Field.newCheckbox(null, getString(R.string.frag_a_credit_delivery_courier), false, false), this,
                getString(R.string.frag_a_credit_delivery_courier_hint));
        // The address box starts hidden and is shown only while the courier switch is on.
        address = formLayout.addTextbox(Field.newMemo(null, R.string.frag_a_credit_delivery_address, 250, true, null), this);
        address.setVisibility(View.GONE);
        // The callable runs when the switch changes and keeps the address visibility in step with
        // it.
        delivery.setCallable(() -> address.setVisibility(delivery.isChecked() ? View.VISIBLE : View.GONE));
        viewsState.setBtnText(R.string.frag_a_credit_delivery_confirm);
    }

    @Override
    public void onBtnClick() {
        // Validation comes before either request; the second pass after the main variant is set
        // validates again.
        if (!validate()) {
            return;
        }
        Bundle args = requireArguments();
        // Fragments made through newInstance never set this key, so getBoolean gives false and the
        // delivery is sent straight away.
        if (args.getBoolean(SET_MAIN_VARIANT)) {
            sendRequest(new SetMainVariantRequest(args.getLong(APPLICATION_ID), args.getLong(VARIANT_ID))
                    .addListener(new MainVariantListener(this)));
        } else {
            super.onBtnClick();
        }
    }

    @Override
    protected Request createRequest() {
        // The address is sent only for courier delivery; otherwise null goes out whatever text was
        // typed.
        boolean byCourier = delivery.isChecked();
        return new DeliveryCreditApplicationRequest(application.getId(), byCourier, null,
                byCourier ? address.getValue() : null);
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new DeliveryListener(this);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.loan_application);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_credit_delivery", null);
    }

    /**
     * The variant is the main one now: the way of receipt goes next.
     */
    private static class MainVariantListener extends OverContentRequestListener<CreditDeliveryApplicationFragment> {

        MainVariantListener(CreditDeliveryApplicationFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The flag is cleared before onBtnClick runs again; left true, that call would send
            // SetMainVariantRequest once more and repeat without end.
            fragment.requireArguments().putBoolean(SET_MAIN_VARIANT, false);
            fragment.onBtnClick();
        }
    }

    /**
     * The bank's answer (or the default one) is shown and the screen closes.
     */
    private static class DeliveryListener extends ConfirmationRequestListener {

        DeliveryListener(CreditDeliveryApplicationFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // An empty or missing confirmHtml falls back to the default sent message; otherwise
            // the HTML is turned into plain text for the toast.
            String message = resultData.getString("confirmHtml");
            UiUtils.showCenterToast(fragment.getContext(), TextUtils.isEmpty(message)
                    ? fragment.getString(R.string.frag_a_credit_delivery_sent) : UiUtils.getHtmlFromString(message).toString());
            // The screen closes only after the toast is shown.
            fragment.onBackPressed();
        }
    }
}
