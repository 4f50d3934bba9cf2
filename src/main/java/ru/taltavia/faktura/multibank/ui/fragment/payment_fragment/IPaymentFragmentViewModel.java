package ru.taltavia.faktura.multibank.ui.fragment.payment_fragment;

/**
 * View model of the payment screen. Its screen is not in the app yet, so no code calls a member of it.
 */
public interface IPaymentFragmentViewModel {
}
