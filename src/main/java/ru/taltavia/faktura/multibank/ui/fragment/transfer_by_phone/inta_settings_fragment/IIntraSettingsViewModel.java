/*
 * Lets the in-bank phone transfer settings screen observe the product list and the default account
 * as LiveData, and pass in accounts, a default account and an account list through the update
 * methods.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.PayProductsList;

/**
 * In-bank phone transfer settings screen state.
 */
public interface IIntraSettingsViewModel {

    LiveData<PayProductsList> intraProductListData();

    LiveData<String> intraDefaultAccountData();

    void updateAccountsData(List<Account> accounts);

    void updateIntraDefaultAccount(String defaultAccount);

    void updateIntraAccountList(List<String> accountList);
}
