/*
 * Builds a read-only payment form from the subscription notes that the shared charge view model
 * holds as selected, and sends it with the chosen write-off account. The view model comes from
 * Koin when the fragment is constructed, so the screen reads whatever selection the list made
 * before opening it. createForm keeps the notes in a field for createRequest, which needs their
 * subscription id. The request can therefore be built only after the form.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.text.TextUtils;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.PayChargeRequest;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel;
import ru.taltavia.faktura.network.request.Request;

/**
 * Payment of the charge chosen in the list of a subscription's charges or on the main page: who
 * is charged, by whom and what for, its UIN and amount, and the account to pay from.
 */
public class ChargePaymentFragment extends PaymentFragment {

    /**
     * Resolved once per fragment instance from Koin, not from the fragment's arguments.
     */
    private final IChargeSubscriptionViewModel viewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel.class);
    private SubscriptionNotes notes;

    @Override
    public String getTitleName() {
        return getString(R.string.frag_a_charge_payment);
    }

    @Override
    public PaymentToolbarParams getToolbarParams() {
        SubscriptionNotes selected = viewModel.getSelectedSubscriptionNotes();
        // With nothing selected, the toolbar subtitle is null.
        return new PaymentToolbarParams(getTitleName(), selected == null ? null : selected.getSubscriptionProviderName(),
                R.drawable.ic_taxes_charge, 0, 0, false, null);
    }

    @Override
    protected void createForm() throws NoValidFormException {
        notes = viewModel.getSelectedSubscriptionNotes();
        if (notes == null) {
            // Without a selected charge there is nothing to pay. The exception tells the parent
            // that the form cannot be built.
            throw new NoValidFormException();
        }
        if (!TextUtils.isEmpty(notes.getSubscriptionTypeName())) {
            formLayout.addText(notes.getSubscriptionTypeName(), R.style.PrimaryText);
        }
        // All boxes here are read-only. Payer and date get no field name, while uin and amount are
        // named.
        formLayout.addTextbox(Field.newTextbox(null, R.string.frag_a_charge_payer, notes.getFio(), true));
        formLayout.addTextbox(Field.newTextbox(null, R.string.frag_a_charge_date, notes.getSubscriptionTransferDate(), true));
        formLayout.addTextbox(Field.newTextbox("uin", R.string.frag_a_charge_uin, notes.getUin(), true));
        formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum,
                notes.getAmount() == null ? null : String.valueOf(notes.getAmount()), true));
        // The discount line appears only when the notes carry a discount period.
        if (!TextUtils.isEmpty(notes.getDiscountPeriod())) {
            formLayout.addText(getString(R.string.frag_a_charge_discount, notes.getDiscountPeriod()));
        }
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with,
                AccountComboboxType.OWN_ACC_WRITE_OFF, orderForm == null ? null : orderForm.getFrom(), false), this);
        fromAccountField.setBigTitle();
        viewsState.setBtnText(R.string.btn_pay);
    }

    @Override
    protected Request createRequest() {
        // notes was set by createForm, which runs first.
        return new PayChargeRequest(notes.getSubscriptionId(), formLayout, getTemplateId(), pfmCategoryCode);
    }

    @Override
    public String getAnalyticsScreenName() {
        return "screen_charge_payment";
    }
}
