/*
 * Shows a request to open or close a deposit as a column of labelled rows built through
 * propsHelper. setDocViewData takes the loaded document detail from a bundle under
 * "saved_bundle_data", and onSaveInstanceState writes it back under the same key so a recreated
 * screen can rebuild the rows. The runtime type of that detail decides which sections appear: term
 * amounts and period for an open request, or contract, reason and transfer accounts for a close
 * request. The document kind picks the id key for the emailed printed form and the analytics
 * screen name.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.DepositCloseDocView;
import ru.taltavia.faktura.multibank.model.DepositOpenDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Экран просмотра документа на открытие/закрытие вклада.
 *
 */
public class DepositDocFragment extends AbstractDocFragment {

    /**
     * Loaded detail, either the open or the close subtype, or null when nothing was delivered; it
     * is the only state kept across recreation.
     */
    private AbstractDocView docView;

    /**
     * The document is stored in the fragment arguments under "arg_doc_for_fragment_key", so it
     * survives recreation without a custom constructor.
     */
    public static Fragment newInstance(FreeDoc doc) {
        DepositDocFragment fragment = new DepositDocFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_doc_for_fragment_key", doc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDocViewData(Bundle data) {
        // A null bundle leaves docView null, so only the title and deposit-name rows are added
        // before the content is shown.
        docView = data == null ? null : data.getParcelable("saved_bundle_data");

        Context context = getContext();
        // Each instanceof test yields null for the other subtype and for null, so at most one of
        // these two is non-null and each later block runs only for its own kind.
        DepositOpenDocView openDocView = docView instanceof DepositOpenDocView
                ? (DepositOpenDocView) docView : null;
        DepositCloseDocView closeDocView = docView instanceof DepositCloseDocView
                ? (DepositCloseDocView) docView : null;

        // The title comes from getDocument() rather than docView, so it appears even when no
        // detail was loaded.
        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDocument().getNumber(),
                        getDocument().getDate(), true)));
        propsHelper.addPropsView(R.string.deposit, getDocument().getProductName());
        // Row order follows call order, which is why the close-only checks are split into separate
        // blocks around the shared bank row.
        if (closeDocView != null) {
            propsHelper.addPropsView(R.string.contract, closeDocView.getHint());
        }

        if (docView != null) {
            final StateView view = viewState.getContent().findViewById(R.id.state);
            view.setStates(getDocument(), docView.getStates(), getActivity());

            BankInfo bank = BanksHelper.getBankInfo(docView.getBankId());
            // An unknown bank id gives a null BankInfo, and null is then passed as the row value.
            propsHelper.addPropsView(R.string.in_the_bank,
                    bank != null ? bank.getBicNameAndCity(getContext()) : null);
        }
        if (closeDocView != null) {
            propsHelper.addPropsView(R.string.the_reason_for_closing, closeDocView.getReason());
        }
        if (openDocView != null) {
            List<DepositOpenDocView.Term> terms = openDocView.getTerms();
            if (terms != null && !terms.isEmpty()) {
                propsHelper.addPropsName(R.string.sum_of_deposit);
                // One amount row is added per term, so a multi-currency request lists each sum on
                // its own line.
                for (DepositOpenDocView.Term term : terms) {
                    SumTextView text = new SumTextView(context);
                    UiUtils.setStyleCompat(text, R.style.PrimaryTextCell);
                    text.setSum(term.getAmount(), term.getCurrency());
                    propsHelper.addView(text);
                }
                propsHelper.addSpace();
            }
            Integer period = openDocView.getPeriod();
            // A null period is shown as the savings label; with a period but no attached context
            // the row is skipped, because formatDays needs a Context.
            if (period == null) {
                propsHelper.addPropsView(R.string.deposit_period,
                        getString(R.string.deposit_type_savings));
            } else if (context != null) {
                propsHelper.addPropsView(R.string.deposit_period,
                        StringUtils.formatDays(context, period));
            }
        }
        if (closeDocView != null) {
            List<DepositCloseDocView.Account> accounts = closeDocView.getAccounts();
            if (accounts != null && !accounts.isEmpty()) {
                // Each account adds a currency heading followed by three rows: source account,
                // return account and return bank.
                for (DepositCloseDocView.Account account : accounts) {
                    propsHelper.addMediumPropsName(
                            getString(
                                    R.string.transfer_money_in_currency,
                                    account.getDepositFilterName(context)
                            )
                    );
                    propsHelper.addPropsView(R.string.transfer_from_account,
                            account.getDepositAccountNumber());
                    propsHelper.addPropsView(R.string.transfer_to_account,
                            account.getReturnAccountNumber());
                    propsHelper.addPropsView(R.string.in_the_bank, account.getReturnBankName());
                }
            }
        }
        // Content is shown at the end whichever sections were added, including the case with no
        // detail.
        viewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // Only DEPOSIT_OPEN selects "depositOpenDocId"; every other kind is sent with the close
        // key.
        final String argDocKey = (getDocument().getKind() == DocKind.DEPOSIT_OPEN)
                ? "depositOpenDocId"
                : "depositCloseDocId";
        return SendPrintedFormByEmailDialog.newInstance(argDocKey, getDocument().getId(),
                getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores docView even when it is null, so a restore then shows only the title rows.
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();

        final FreeDoc doc = getDoc();
        // Without a document no event is sent beyond what the base class logs.
        if (doc == null) {
            return;
        }

        // Any kind other than DEPOSIT_OPEN is reported as the close screen.
        final String screenName = (doc.getKind() == DocKind.DEPOSIT_OPEN)
                ? "screen_open_deposit_doc_detail"
                : "screen_close_deposit_doc_detail";

        Analytics.onScreenView(screenName, null);
    }
}
