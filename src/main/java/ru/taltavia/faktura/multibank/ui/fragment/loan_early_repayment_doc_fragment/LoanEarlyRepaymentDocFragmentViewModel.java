/*
 * Keeps the can-revoke and revoke-info interactors given to its constructor; the interface it
 * implements declares no members, so these two final fields are its whole state and it exposes no
 * behaviour.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment;

import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor;
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor;

/**
 * Holds the interactors its screen will work through; see ILoanEarlyRepaymentDocFragmentViewModel.
 */
public class LoanEarlyRepaymentDocFragmentViewModel implements ILoanEarlyRepaymentDocFragmentViewModel {

    private final ICanRevokeInteractor canRevokeInteractor;
    private final IRevokeInfoInteractor revokeInfoInteractor;

    public LoanEarlyRepaymentDocFragmentViewModel(ICanRevokeInteractor canRevokeInteractor,
                                                  IRevokeInfoInteractor revokeInfoInteractor) {
        this.canRevokeInteractor = canRevokeInteractor;
        this.revokeInfoInteractor = revokeInfoInteractor;
    }
}
