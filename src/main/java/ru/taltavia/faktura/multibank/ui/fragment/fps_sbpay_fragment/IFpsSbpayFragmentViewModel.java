/*
 * Contract between an SBPay registration screen and its state holder. The screen hands in
 * accounts, calls getForm to load the form and onDestroy when it is done. It observes the info
 * block, progress, errors, the form, the product list and a time value as LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.FpsSbpayForm;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * SBPay registration screen state; getForm() loads the form from the bank.
 */
public interface IFpsSbpayFragmentViewModel {

    void onDestroy();

    void getForm();

    void updateAccountsData(ArrayList<Account> accounts);

    LiveData<InfoBlock> infoBlockData();

    LiveData<Boolean> progressData();

    LiveData<CustomRequestException> customErrorData();

    LiveData<FpsSbpayForm> formData();

    LiveData<PayProductsList> productListData();

    LiveData<Integer> timeData();
}
