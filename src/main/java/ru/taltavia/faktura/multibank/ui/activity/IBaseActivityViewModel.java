/*
 * Contract an activity uses to drive its view model: the activity reports screen tags, login,
 * logout, the bank name and the push switch, and reads back the toolbar flag and the login state.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import androidx.lifecycle.LiveData;

/**
 * What every activity needs: toolbar visibility, login state and the selected bank.
 */
public interface IBaseActivityViewModel {

    LiveData<Boolean> getNewToolbarVisibility();

    void updateElementsVisibility(String currentScreenTag);

    void onLogout();

    void onLogin();

    void updateSelectedBankName(String selectedBankName);

    boolean isLogged();

    void updateSwitchedToPush(boolean switchedToPush);
}
