/*
 * Lists the details of one account opening or closing application, taken from the FreeDoc in the
 * arguments and from a parcelable doc view passed to setDocViewData. The document kind decides
 * which print form is requested and which screen name is logged. The class of the doc view decides
 * which block of rows is added. The doc view is saved under the same key that setDocViewData
 * reads, so a saved state bundle can be passed straight back to it.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.AccountCloseDocView;
import ru.taltavia.faktura.multibank.model.AccountOpenDocView;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Detail screen of an application to open or close an account: the account and its currency,
 * the opening amount, or where the rest of a closed account goes.
 */
public class AccountDocFragment extends AbstractDocFragment {

    /**
     * Set in setDocViewData; it is null when no data came or the bundle held no doc view under
     * that key.
     */
    private AbstractDocView docView;

    public static Fragment newInstance(FreeDoc doc) {
        AccountDocFragment fragment = new AccountDocFragment();
        Bundle args = new Bundle();
        // The FreeDoc travels under ARG_DOC, which the base class reads back through getDocument.
        args.putParcelable(ARG_DOC, doc);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isOpen() {
        // Only ACCOUNT_OPEN counts as opening. Every other kind is treated as closing by the print
        // dialog and the analytics.
        return getDocument().getKind() == DocKind.ACCOUNT_OPEN;
    }

    @Override
    public void setDocViewData(Bundle data) {
        docView = data == null ? null : data.getParcelable("saved_bundle_data");
        // At most one of these two casts is non-null. When both are null, only the title, the
        // account and, if present, the states and bank are shown.
        AccountOpenDocView openDocView = docView instanceof AccountOpenDocView ? (AccountOpenDocView) docView : null;
        AccountCloseDocView closeDocView = docView instanceof AccountCloseDocView ? (AccountCloseDocView) docView : null;

        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(), true)));
        propsHelper.addPropsView(R.string.account, getDocument().getProductName());
        if (docView != null) {
            StateView view = viewState.getContent().findViewById(R.id.state);
            view.setStates(getDocument(), docView.getStates(), getActivity());
            // The bank is looked up only for a non-null id; an unknown bank gives a null value for
            // the row.
            BankInfo bank = docView.getBankId() == null ? null : BanksHelper.getBankInfo(docView.getBankId());
            propsHelper.addPropsView(R.string.in_the_bank, bank != null ? bank.getBicNameAndCity(getContext()) : null);
        }
        if (openDocView != null) {
            // The amount is shown inline with its currency, and the separate currency row is added
            // only when a currency exists.
            propsHelper.addDoubleInline(getString(R.string.detail_sum), openDocView.getAmount(), openDocView.getCurrency());
            if (openDocView.getCurrency() != null) {
                propsHelper.addPropsView(R.string.account_props_currency_long, openDocView.getCurrency().toString());
            }
        }
        if (closeDocView != null) {
            propsHelper.addPropsView(R.string.account_props_number, closeDocView.getAccNumber());
            if (closeDocView.getCurrency() != null) {
                propsHelper.addPropsView(R.string.account_props_currency_long, closeDocView.getCurrency().toString());
            }
            // A cashless close lists the payee's name, account and bank; otherwise a single row
            // says the rest is paid in cash.
            if (closeDocView.getCashless()) {
                propsHelper.addMediumPropsName(closeDocView.getTransferMoneyName(getContext()));
                propsHelper.addPropsView(R.string.account_props_recipient, closeDocView.getPayeeName());
                propsHelper.addPropsView(R.string.transfer_to_account, closeDocView.getPayeeAccount());
                propsHelper.addPropsView(R.string.cur_payee_bank, closeDocView.getPayeeBank());
            } else {
                propsHelper.addPropsView(R.string.frag_a_rest_of_account, getString(R.string.frag_a_rest_in_cash));
            }
        }
        // The content is shown even when no doc view arrived.
        viewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // The key name tells the dialog which print form to send; it follows the same open or
        // close test as isOpen.
        return SendPrintedFormByEmailDialog.newInstance(isOpen() ? "accountOpenDocId" : "accountCloseDocId",
                getDocument().getId(), getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        FreeDoc doc = getDoc();
        if (doc != null) {
            // Nothing is logged when getDoc returns null.
            Analytics.onScreenView(doc.getKind() == DocKind.ACCOUNT_OPEN
                    ? "screen_open_account_doc_detail" : "screen_close_account_doc_detail", null);
        }
    }
}
