/*
 * Me2MeRequestMoneyFragment calls getMe2MeRequestForm on first creation and pushes amount and
 * message edits through amountChange and messageChange. It observes the selected bank, button
 * state, info block, progress and errors, and calls onDestroy from its own onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Me2Me pull request screen state; getMe2MeRequestForm() loads the form from the bank.
 */
public interface IMe2MeRequestFragmentViewModel {

    void onDestroy();

    LiveData<SelectItem> selectedBankData();

    void getMe2MeRequestForm();

    LiveData<Me2MeRequestForm> fpsFormData();

    LiveData<Boolean> progressData();

    LiveData<Boolean> me2MeRequestFragmentButtonEnable();

    LiveData<CustomRequestException> customErrorData();

    LiveData<InfoBlock> infoBlockData();

    void amountChange(String amountValue);

    void messageChange(String messageValue);
}
