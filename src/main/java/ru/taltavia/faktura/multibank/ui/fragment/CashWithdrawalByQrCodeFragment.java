/*
 * Loads the withdrawal form from the server once the accounts are known, then builds the account,
 * amount and info text fields from it. The main button validates those fields, gets the camera
 * permission through PermissionUtils with this screen as host, and opens the QR scanner. The
 * decoded code is stored and sent with the field values as the withdrawal request. The form and
 * the code are kept in the saved state, so a recreated screen neither loads the form again nor
 * loses the scan. FormListener stores the loaded form and runs checkForm again; until the form is
 * there, checkForm does nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CashWithdrawalByQrCodeRequest;
import ru.taltavia.faktura.multibank.model.CashWithdrawalByQrCodeForm;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * Cash withdrawal at an ATM without a card: the user chooses the account and the amount, then
 * scans the QR code on the ATM's screen, and the withdrawal is sent with it.
 */
public class CashWithdrawalByQrCodeFragment extends PaymentFragment
        implements QrScannerFragment.QrDecoderCallback, PermissionUtils.Host {

    /**
     * Bundle key of the scanned code. The form is stored under the request's FORM_URL key.
     */
    private static final String QR_CODE = "qr_code";

    /**
     * Set by FormListener or restored in onCreate, and null until then. createForm reads it
     * without a null check, so checkForm must guard every call.
     */
    private CashWithdrawalByQrCodeForm form;
    /**
     * Set by onDecoded just before the request is built, so createRequest sends the code of the
     * latest scan.
     */
    private String qrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the form here makes accountsLoaded skip a second form request after the screen
        // is recreated.
        if (savedInstanceState != null) {
            form = savedInstanceState.getParcelable(CashWithdrawalByQrCodeRequest.FORM_URL);
            qrCode = savedInstanceState.getString(QR_CODE);
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.cash_withdrawal);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getTitleName(), getString(R.string.by_qr_code),
                R.drawable.ic_categories_withdraw_cash, 0, 0, false, null);
    }

    @Override
    public void accountsLoaded(int count) {
        // The form is loaded only once and only when there is an account to pay from. With zero
        // accounts, or with a form already held, the parent's handling runs instead.
        if (form == null && count > 0) {
            sendRequest(CashWithdrawalByQrCodeRequest.form().addListener(new FormListener(this)));
        } else {
            super.accountsLoaded(count);
        }
    }

    @Override
    protected void checkForm() {
        // Building waits for the form, because createForm dereferences it at once.
        if (form != null) {
            super.checkForm();
        }
    }

    @Override
    protected void createForm() {
        InfoBlock info = form.getInfoBlock();
        if (info != null && !TextUtils.isEmpty(info.getTopInfoBlock())) {
            formLayout.addText(UiUtils.getHtmlFromString(info.getTopInfoBlock()));
        }
        // Fields are prefilled from orderForm when one is set; otherwise the account combobox and
        // the amount start empty.
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        TextboxControl amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
                orderForm == null ? null : orderForm.getSumS(), true, true, true), this);
        amount.addValidator(Validator.SUM_VALIDATOR);
        if (info != null && !TextUtils.isEmpty(info.getBottomInfoBlock())) {
            formLayout.addText(UiUtils.getHtmlFromString(info.getBottomInfoBlock()));
        }
        // On this screen the main button opens the scanner rather than paying; onBtnClick routes
        // the tap that way.
        viewsState.setBtnText(R.string.frag_a_scan_qr);
    }

    /**
     * The form is checked first; the withdrawal goes once the ATM's code is scanned.
     */
    @Override
    public void onBtnClick() {
        if (validate()) {
            // action() below is the step PermissionUtils runs for this host. getPermission and
            // getDeniedText supply the camera permission and its text.
            PermissionUtils.safeCalledAction(this);
        }
    }

    @Override
    public void action() {
        // The scanner reports back to this screen through onDecoded.
        innerClick(QrScannerFragment.newInstance(this, false, getAnalyticsFragmentName()));
    }

    @Override
    public void onDecoded(String result) {
        // A null or empty decode shows an error and sends nothing, so the user can scan again.
        if (TextUtils.isEmpty(result)) {
            showValidateError(getString(R.string.frag_a_qr_not_read));
            return;
        }
        qrCode = result;
        Request request = createRequest();
        // The verify listener takes the answer of the withdrawal request.
        sendRequest(request.addListener(getVerifyListener()));
    }

    @Override
    protected Request createRequest() {
        return CashWithdrawalByQrCodeRequest.withdraw(qrCode, formLayout, getTemplateId(), pfmCategoryCode);
    }

    @Override
    public String getPermission() {
        return Manifest.permission.CAMERA;
    }

    @Override
    public int getDeniedText() {
        return R.string.perm_qr;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        // The grant is logged for analytics first. The result is then handed to PermissionUtils
        // for this host, which is how a granted camera leads back to action().
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_cash_withdrawal_by_qr_code";
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved next to the parent's state so that onCreate can restore both values.
        outState.putParcelable(CashWithdrawalByQrCodeRequest.FORM_URL, form);
        outState.putString(QR_CODE, qrCode);
    }

    /**
     * Static, so it reaches the screen only through the fragment reference that the parent
     * listener holds.
     */
    private static class FormListener extends InsteadOfContentRequestListener<CashWithdrawalByQrCodeFragment> {

        FormListener(CashWithdrawalByQrCodeFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.form = resultData.getParcelable(CashWithdrawalByQrCodeRequest.FORM_URL);
            // Now that the form is set, checkForm builds the fields instead of returning early.
            fragment.checkForm();
        }
    }
}
