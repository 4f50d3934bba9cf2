/*
 * A holder whose interactor is passed to the constructor and kept for the object's whole life in a
 * final field.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_fragment;

import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor;

/**
 * Holds the interactor it is made with; see IPaymentFragmentViewModel.
 */
public class PaymentFragmentViewModel implements IPaymentFragmentViewModel {

    private final IRightScenarioRateInteractor rightScenarioRateInteractor;

    public PaymentFragmentViewModel(IRightScenarioRateInteractor rightScenarioRateInteractor) {
        this.rightScenarioRateInteractor = rightScenarioRateInteractor;
    }
}
