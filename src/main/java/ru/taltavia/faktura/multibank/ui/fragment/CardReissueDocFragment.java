/*
 * Shows the detail of a card reissue application. The title and card row come from the document,
 * and, when the loaded CardReissueDocView is present, so do the states, account, bank, pick-up
 * office and whether the old card is locked. That view is saved under "saved_bundle_data" so a
 * recreated screen can be shown again from the bundle. The printed-form dialog is built from the
 * document kind and id.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardReissueDocView;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Detail screen of an application to reissue a card: the card, its account, the office where the
 * new card is given out and whether the old one is locked.
 */
public class CardReissueDocFragment extends AbstractDocFragment {

    private CardReissueDocView docView;

    public static Fragment newInstance(FreeDoc doc) {
        CardReissueDocFragment fragment = new CardReissueDocFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOC, doc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDocViewData(Bundle data) {
        // A null bundle leaves docView null, which limits the screen to the title and card rows.
        docView = data == null ? null : data.getParcelable("saved_bundle_data");
        propsHelper.addTitle(getString(R.string.application_for_reissue_detail,
                getDocument().getProductName() == null ? "" : getDocument().getProductName(),
                getDocument().getNumber()));
        propsHelper.addPropsView(R.string.detail_card, getDocument().getProductName());
        if (docView != null) {
            StateView view = viewState.getContent().findViewById(R.id.state);
            view.setStates(getDocument(), docView.getStates(), getActivity());
            propsHelper.addPropsView(R.string.account_props_number, docView.getAccountNumber());
            propsHelper.addPropsView(R.string.in_the_bank, docView.getBank());
            // The office row is added only when an office is present, and it shows that office's
            // address.
            if (docView.getOfficeTO() != null) {
                propsHelper.addPropsView(R.string.frag_a_reissue_office, docView.getOfficeTO().getAddress());
            }
            // The lock flag is shown as a localized yes or no rather than as a raw boolean.
            propsHelper.addPropsView(R.string.frag_a_lock_old_card, getString(docView.getBlockCard() ? R.string.yes : R.string.no));
        }
        viewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        return SendPrintedFormByEmailDialog.newInstance(
                Document.DocKind.getKind(getDocument().getKind().name()),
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
        Analytics.onScreenView("screen_card_reissue_doc_detail", null);
    }
}
