/*
 * Contract between the Me2Me default account screen and its state holder. The screen calls getForm
 * and passes in accounts, a member id from a link, and each bank chosen in search. It observes the
 * form, its info block, the accounts, the chosen banks and their list visibility, the bank to
 * offer in a dialog, progress and errors. onDestroy ends pending work.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Me2Me default account screen state; getForm() loads the form from the bank.
 */
public interface IMe2MeSetDefAccountFragmentViewModel {

    void onDestroy();

    void getForm();

    void updateMemberId(String memberId);

    void clearMemberId();

    LiveData<List<Account>> accountsData();

    void updateAccountsData(ArrayList<Account> accounts);

    LiveData<Me2MeSetDefAccForm> formData();

    LiveData<InfoBlock> infoBlockData();

    LiveData<SelectItem> showDialogData();

    void updateSelectedBanks(SelectItem selectItem);

    LiveData<List<SelectItem>> selectedBanksData();

    LiveData<Boolean> listVisibility();

    LiveData<Boolean> progressData();

    LiveData<CustomRequestException> customErrorData();
}
