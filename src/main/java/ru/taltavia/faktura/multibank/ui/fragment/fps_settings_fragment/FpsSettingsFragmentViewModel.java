/*
 * Stores the SBP settings form in shared interactors so the other settings screens can read it.
 * updateForm writes the phone, the default account and the account list into their interactors.
 * The remaining interactors come in through the constructor alongside them.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor;
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor;
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor;
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor;
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor;

/**
 * Holds the interactors its screen will work through; see IFpsSettingsFragmentViewModel.
 */
public class FpsSettingsFragmentViewModel implements IFpsSettingsFragmentViewModel {

    private final IFpsPhoneNumberInteractor fpsPhoneNumberInteractor;
    private final IFpsDefaultAccountInteractor fpsDefaultAccountInteractor;
    private final IFpsAccountListInteractor fpsAccountListInteractor;
    private final IMe2MeMemberIdIntractor me2MeMemberIdIntractor;
    private final IFpsSettingsAccountListInteractor fpsSettingsAccountListInteractor;

    public FpsSettingsFragmentViewModel(IFpsPhoneNumberInteractor fpsPhoneNumberInteractor,
                                        IFpsDefaultAccountInteractor fpsDefaultAccountInteractor,
                                        IFpsAccountListInteractor fpsAccountListInteractor,
                                        IMe2MeMemberIdIntractor me2MeMemberIdIntractor,
                                        IFpsSettingsAccountListInteractor fpsSettingsAccountListInteractor) {
        this.fpsPhoneNumberInteractor = fpsPhoneNumberInteractor;
        this.fpsDefaultAccountInteractor = fpsDefaultAccountInteractor;
        this.fpsAccountListInteractor = fpsAccountListInteractor;
        this.me2MeMemberIdIntractor = me2MeMemberIdIntractor;
        this.fpsSettingsAccountListInteractor = fpsSettingsAccountListInteractor;
    }

    /**
     * The SBP settings form: the install-bank and account screens read it from the interactors.
     */
    @Override
    public void updateForm(String phoneNumber, String defaultAccount, List<String> accounts) {
        // A null phone or default account is stored as an empty string, so readers always get a
        // string; the account list is passed on as given, null included. For example,
        // updateForm(null, "acc1", list) stores "" as the phone.
        fpsPhoneNumberInteractor.update(phoneNumber == null ? "" : phoneNumber);
        fpsDefaultAccountInteractor.update(defaultAccount == null ? "" : defaultAccount);
        fpsAccountListInteractor.update(accounts);
    }
}
