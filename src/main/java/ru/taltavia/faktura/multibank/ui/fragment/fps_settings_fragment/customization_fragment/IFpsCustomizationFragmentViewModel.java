/*
 * Contract for the default SBP account screen: the screen passes in the user's accounts and
 * observes the payable product list and the current default account as LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.PayProductsList;

/**
 * Default fast payments account screen state.
 */
public interface IFpsCustomizationFragmentViewModel {

    LiveData<PayProductsList> fpsProductListData();

    LiveData<String> fpsDefaultAccountData();

    void updateAccountsData(ArrayList<Account> arrayList);
}
