/*
 * Declares what the SBPay account screen reads and triggers: updateAccountsData passes in the
 * user's accounts, listData publishes each pay product paired with its registered account, and
 * progressData and customErrorData carry loading state and request failures.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Pair;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.RegisteredAccount;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * SBPay account management screen state; getForm() loads the form from the bank.
 */
public interface IFpsSbpayAccountManagementFragmentViewModel {

    void onDestroy();

    void updateAccountsData(List<Account> accounts);

    LiveData<List<Pair<PayProduct, RegisteredAccount>>> listData();

    LiveData<Boolean> progressData();

    LiveData<CustomRequestException> customErrorData();

    void getForm();
}
