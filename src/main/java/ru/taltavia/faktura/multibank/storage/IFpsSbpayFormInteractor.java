/*
 * The same form type as IFpsSbpayAccountManagementFormInteractor, held separately.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.FpsSbpayForm;

/**
 * Holds the last SBPay registration form.
 */
public interface IFpsSbpayFormInteractor {

    void update(FpsSbpayForm fpsSbpayForm);

    Observable<FpsSbpayForm> get();
}
