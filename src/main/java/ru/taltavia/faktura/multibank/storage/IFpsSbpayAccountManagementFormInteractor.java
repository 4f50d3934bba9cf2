/*
 * The same form type as IFpsSbpayFormInteractor, held separately.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.FpsSbpayForm;

/**
 * Holds the last SBPay account management form.
 */
public interface IFpsSbpayAccountManagementFormInteractor {

    void update(FpsSbpayForm fpsSbpayForm);

    Observable<FpsSbpayForm> get();
}
