/*
 * Builds the property rows of one early repayment application from the document and its
 * LoanEarlyRepaymentDocView, and keeps that view across recreation under "saved_bundle_data". The
 * revoke menu item and revoke block are not set directly from the data: setDocViewData pushes
 * canRevoke and revokeInfo into the interactors, and the observers started in onViewCreated draw
 * them. Any later value in those interactors redraws the same controls. Revoking opens
 * RevokeReasonFragment, and sending the printed form opens an email dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveDataReactiveStreams;

import org.koin.java.standalone.KoinJavaComponent;

import io.reactivex.BackpressureStrategy;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.RevokeStateBinding;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor;
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Detail screen for a loan early repayment application: the loan, sum, kind of repayment and
 * comment, and the revoke while the bank allows it. The revoke state lives in the shared revoke
 * interactors, which the revoke screen updates.
 */
public class LoanEarlyRepaymentDocFragment extends AbstractDocFragment {

    /**
     * Taken from Koin once, when the fragment object is created, not again for each new view.
     */
    private final ICanRevokeInteractor canRevokeInteractor = KoinJavaComponent.get(ICanRevokeInteractor.class);
    private final IRevokeInfoInteractor revokeInfoInteractor = KoinJavaComponent.get(IRevokeInfoInteractor.class);
    /**
     * Null until setDocViewData gets data; it is also written to the saved state, so a null here
     * saves null.
     */
    private LoanEarlyRepaymentDocView docView;
    /**
     * Null until setDocViewData inflates it, which happens only when docView is present;
     * showRevokeInfo ignores updates while it is null.
     */
    private RevokeStateBinding revokeState;

    /**
     * Puts the document into the arguments under ARG_DOC, which the system restores when it
     * recreates the fragment.
     */
    public static Fragment newInstance(FreeDoc document) {
        LoanEarlyRepaymentDocFragment fragment = new LoanEarlyRepaymentDocFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOC, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LATEST keeps only the newest value if the observer lags, and the view lifecycle owner
        // ties both subscriptions to the view, so they stop with it and start again for a
        // recreated view.
        LiveDataReactiveStreams.fromPublisher(canRevokeInteractor.get().toFlowable(BackpressureStrategy.LATEST))
                .observe(getViewLifecycleOwner(), this::showRevokeMenu);
        LiveDataReactiveStreams.fromPublisher(revokeInfoInteractor.get().toFlowable(BackpressureStrategy.LATEST))
                .observe(getViewLifecycleOwner(), this::showRevokeInfo);
    }

    @Override
    public void setDocViewData(Bundle data) {
        // Reads the view under the same key that onSaveInstanceState writes; a null bundle or a
        // missing key leaves docView null, and only the title and loan rows are shown.
        docView = data == null ? null : data.getParcelable("saved_bundle_data");
        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(), true)));
        propsHelper.addPropsView(R.string.doc_loan, getDocument().getProductName());
        if (docView != null) {
            // The state view is looked up inside the content, so the content layout must contain
            // an R.id.state view.
            StateView stateView = viewState.getContent().findViewById(R.id.state);
            stateView.setStates(getDocument(), docView.getStates(), getActivity());
            propsHelper.addPropsView(R.string.contract, docView.getHint());
            propsHelper.addDoubleInline(getString(R.string.detail_sum), docView.getAmount(), docView.getCurrency());
            // A null mode adds no row; PAYMENT shows the decrease-payment text, and any other mode
            // shows the decrease-term text.
            EarlyRepaymentParams.Mode mode = docView.getRescheduledDecreaseMode();
            if (mode != null) {
                propsHelper.addPropsView(R.string.early_repayment_decrease,
                        getString(mode == EarlyRepaymentParams.Mode.PAYMENT
                                ? R.string.early_repayment_decrease_payment : R.string.early_repayment_decrease_term));
            }
            propsHelper.addPropsView(R.string.detail_additional_comment, docView.getComment());
            // Inflated before the interactors are updated below, because showRevokeInfo returns
            // early while revokeState is null and would drop the revoke info they then emit.
            revokeState = RevokeStateBinding.inflate(LayoutInflater.from(getContext()), propsHelper.getLayout(), false);
            propsHelper.addView(revokeState.getRoot());
            // The revoke screen reads and updates the same interactors.
            canRevokeInteractor.update(docView.getCanRevoke());
            revokeInfoInteractor.update(docView.getRevokeInfo());
        }
        // Runs in both branches, so a document without view data still shows its title and loan.
        viewState.setContentShow();
    }

    private void showRevokeMenu(Boolean canRevoke) {
        // The menu may not contain the revoke item, so a missing item is skipped.
        MenuItem item = getPopupMenu().getMenu().findItem(R.id.revoke_button);
        if (item != null) {
            // A null value counts as false, so the item stays hidden until the interactor reports
            // true.
            item.setVisible(canRevoke != null && canRevoke);
        }
    }

    private void showRevokeInfo(RevokeInfo info) {
        if (revokeState == null) {
            return;
        }
        // The status alone decides visibility: info with a null status hides the whole block, even
        // if its date and reason are filled.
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
        // Sends the revoke reason screen the LOAN_EARLY_REPAY type and this document's id.
        innerClick(RevokeReasonFragment.newInstance(RevokeType.LOAN_EARLY_REPAY, getDocument().getId()));
    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // Maps the document's kind into Document.DocKind by its enum name, and passes the document
        // id and this class's simple name.
        return SendPrintedFormByEmailDialog.newInstance(
                Document.DocKind.getKind(getDocument().getKind().name()),
                getDocument().getId(),
                getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores docView under the key that setDocViewData reads, so a recreated screen can
        // rebuild the same rows.
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        // Calls the base class first, then reports this screen under its own analytics name.
        Analytics.onScreenView("screen_loan_early_repayment_doc_detail", null);
    }
}
