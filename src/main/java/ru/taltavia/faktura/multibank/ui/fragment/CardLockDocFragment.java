/*
 * Shows the detail of a card lock or unlock application, and the document kind tells the two
 * apart. setDocViewData always adds the title and card name. When the loaded CardLockDocView is
 * present, it also adds the states, the masked card number, the bank and the comment. The view is
 * kept across recreation under "saved_bundle_data". The printed-form dialog and the analytics
 * screen name both follow the document kind.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardLockDocView;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Detail screen of an application to lock or unlock a card: the card, the bank and the comment.
 */
public class CardLockDocFragment extends AbstractDocFragment {

    private CardLockDocView docView;

    public static Fragment newInstance(FreeDoc doc) {
        CardLockDocFragment fragment = new CardLockDocFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOC, doc);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isLock() {
        // Any kind other than CARD_UNLOCK counts as a lock, so an unexpected kind also gets the
        // lock title.
        return getDocument().getKind() != DocKind.CARD_UNLOCK;
    }

    @Override
    public void setDocViewData(Bundle data) {
        // With a null bundle the view is null and only the title and card rows are shown, yet the
        // content is still switched to visible below.
        docView = data == null ? null : data.getParcelable("saved_bundle_data");
        // The title takes a hint built from the document number and date.
        propsHelper.addTitle(getString(isLock() ? R.string.frag_a_card_lock_doc : R.string.frag_a_card_unlock_doc,
                StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(), true)));
        propsHelper.addPropsView(R.string.detail_card, getDocument().getProductName());
        if (docView != null) {
            StateView view = viewState.getContent().findViewById(R.id.state);
            view.setStates(getDocument(), docView.getStates(), getActivity());
            // The card number row is added only when the view carries a number, which pan_mask
            // formats.
            if (docView.getCardNumber() != null) {
                propsHelper.addPropsView(R.string.frag_a_card_number, getString(R.string.pan_mask, docView.getCardNumber()));
            }
            propsHelper.addPropsView(R.string.in_the_bank, docView.getBankNameAndBic());
            propsHelper.addPropsView(R.string.detail_additional_comment, docView.getComment());
        }
        viewState.setContentShow();
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // The notification kind is mapped to a Document.DocKind by its enum name, and the class's
        // simple name is passed along with the document id.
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
        FreeDoc doc = getDoc();
        // When getDoc returns null, only the base class screen view is logged.
        if (doc != null) {
            Analytics.onScreenView(doc.getKind() == DocKind.CARD_UNLOCK
                    ? "screen_card_unlock_doc_detail" : "screen_card_lock_doc_detail", null);
        }
    }
}
