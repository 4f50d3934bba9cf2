/*
 * Decides whether the main page should wait for a bank to be chosen, from its arguments and the
 * currently selected bank.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;

/**
 * Tells the main page whether it waits for a bank to be chosen: it was opened right after the login
 * (DrawerMenuLayout.firstPageAfterLogin) and no bank of the user is selected yet.
 */
public final class SelectBankDialog {

    private static final String IS_FIRST_KEY = "is_first_key";

    private SelectBankDialog() {
    }

    /**
     * Null arguments or a missing flag give false, even when no bank is selected.
     */
    public static boolean isFirstLaunch(Bundle args) {
        return args != null && args.getBoolean(IS_FIRST_KEY, false) && BanksHelper.getSelectedBank() == null;
    }
}
