package ru.taltavia.faktura.multibank.ui.fragment.payment_fragment;

/**
 * View model of the payment screen. It has no members, and no screen asks for it.
 */
public interface IPaymentFragmentViewModel {
}
