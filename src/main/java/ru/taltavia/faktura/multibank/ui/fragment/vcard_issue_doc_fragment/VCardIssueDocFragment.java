/*
 * Builds the detail screen of a virtual card issue application from the FreeDoc in the arguments
 * and a VCardIssueDocView taken from the bundle given to setDocViewData. onViewCreated subscribes
 * to the view model's two LiveData values. setDocViewData fills the property list, inflates the
 * revoke block and pushes canRevoke and revokeInfo into the view model, whose values then drive
 * the revoke menu item and the revoke block. docView is saved under the same key setDocViewData
 * reads, so the screen can be rebuilt after recreation.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.RevokeStateBinding;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.model.VCardIssueDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Detail screen for a virtual card issue application: the account the card is linked to, the
 * sums and the debited account, and the revoke while the bank allows it.
 */
public class VCardIssueDocFragment extends AbstractDocFragment {

    /**
     * Resolved from Koin when the fragment is constructed, so it exists before any lifecycle call.
     */
    private final IVCardIssueDocFragmentViewModel viewModel = KoinJavaComponent.get(IVCardIssueDocFragmentViewModel.class);
    /**
     * Null when setDocViewData gets no bundle or a bundle without the key. The screen then shows
     * only the title and product name, and the revoke block is never inflated.
     */
    private VCardIssueDocView docView;
    /**
     * Inflated only when docView exists; showRevokeInfo does nothing while it is null.
     */
    private RevokeStateBinding revokeState;

    /**
     * The document goes under ARG_DOC, the key AbstractDocFragment defines, and getDocument reads
     * it from there.
     */
    public static Fragment newInstance(FreeDoc document) {
        VCardIssueDocFragment fragment = new VCardIssueDocFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOC, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are tied to the view lifecycle, so they stop with the view and get the
        // latest value when they become active again.
        viewModel.canRevokeData().observe(getViewLifecycleOwner(), this::showRevokeMenu);
        viewModel.revokeInfoData().observe(getViewLifecycleOwner(), this::showRevokeInfo);
    }

    @Override
    public void setDocViewData(Bundle data) {
        docView = data == null ? null : data.getParcelable("saved_bundle_data");
        // The title and product name need only the document, so they are added even without
        // docView.
        propsHelper.addTitle(getString(R.string.application_for_issuing_virtual_card_detail, getDocument().getNumber()));
        propsHelper.addPropsView(R.string.detail_card, getDocument().getProductName());
        if (docView != null) {
            StateView stateView = viewState.getContent().findViewById(R.id.state);
            stateView.setStates(getDocument(), docView.getStates(), getActivity());
            propsHelper.addPropsView(R.string.vcard_link_to_account, docView.getLinkToAccount());
            // The three sums are always labelled with Currency.RUB.
            propsHelper.addDoubleInline(getString(R.string.detail_sum), docView.getAmount(), Currency.RUB);
            propsHelper.addDoubleInline(getString(R.string.commission_sum), docView.getCommissionAmount(), Currency.RUB);
            propsHelper.addDoubleInline(getString(R.string.total_sum), docView.getTotalAmount(), Currency.RUB);
            propsHelper.addPropsView(R.string.vcard_debit_account, docView.getAccountDebitNumber());
            // attachToRoot is false because propsHelper.addView adds the root on the next line.
            revokeState = RevokeStateBinding.inflate(LayoutInflater.from(getContext()), propsHelper.getLayout(), false);
            propsHelper.addView(revokeState.getRoot());
            // The revoke screen updates the same state after a revoke.
            viewModel.updateCanRevoke(docView.getCanRevoke());
            // Pushed only when present, so a null here never overwrites revoke info already in the
            // view model.
            if (docView.getRevokeInfo() != null) {
                viewModel.updateRevokeInfo(docView.getRevokeInfo());
            }
        }
        // The content is shown in every case, including when docView is null.
        viewState.setContentShow();
    }

    /**
     * The popup menu may lack the revoke item, so it is looked up with a null check. A null value
     * hides the item just as false does.
     */
    private void showRevokeMenu(Boolean canRevoke) {
        MenuItem item = getPopupMenu().getMenu().findItem(R.id.revoke_button);
        if (item != null) {
            item.setVisible(canRevoke != null && canRevoke);
        }
    }

    private void showRevokeInfo(RevokeInfo info) {
        if (revokeState == null) {
            return;
        }
        // The block is shown only when there is a status. A null date or reason is still passed to
        // setText.
        boolean shown = info != null && info.getStatus() != null;
        revokeState.getRoot().setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            revokeState.revokeIcon.setImageResource(R.drawable.ic_status_return);
            revokeState.revokeInfoStatus.setText(info.getStatus());
            revokeState.revokeInfoDate.setText(info.getDate());
            revokeState.revokeInfoReason.setText(info.getReason());
        }
    }

    @Override
    public void createRevokeReasonFragment() {
        // Opens the revoke reason screen for this document's id with VCARD_ISSUE as the revoke
        // type.
        innerClick(RevokeReasonFragment.newInstance(RevokeType.VCARD_ISSUE, getDocument().getId()));
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // The document's own kind enum is mapped by name into Document.DocKind before it is passed
        // on.
        return SendPrintedFormByEmailDialog.newInstance(
                Document.DocKind.getKind(getDocument().getKind().name()),
                getDocument().getId(),
                getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that setDocViewData reads. A null docView is stored as null and read back as
        // null.
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        Analytics.onScreenView("screen_vcard_issue_doc_detail", null);
    }
}
