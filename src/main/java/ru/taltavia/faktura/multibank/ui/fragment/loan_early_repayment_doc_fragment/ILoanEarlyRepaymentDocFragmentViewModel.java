package ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment;

/**
 * View model of the loan early repayment document screen. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface ILoanEarlyRepaymentDocFragmentViewModel {
}
