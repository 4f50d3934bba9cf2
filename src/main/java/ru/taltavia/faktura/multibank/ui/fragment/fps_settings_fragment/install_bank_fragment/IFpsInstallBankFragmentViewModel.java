/*
 * Contract for the SBP default bank screen: the client's phone number and whether any SBP account
 * exists.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment;

import androidx.lifecycle.LiveData;

/**
 * Fast payments bank installation screen state.
 */
public interface IFpsInstallBankFragmentViewModel {

    LiveData<String> fpsPhoneNumberData();

    LiveData<Boolean> isFpsAccountListEmpty();
}
