package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;

/**
 * Tells the main page whether it was opened right after the login rather than coming back to it.
 */
public final class SelectBankDialog {

    private static final String IS_FIRST_KEY = "is_first_key";

    private SelectBankDialog() {
    }

    public static boolean isFirstLaunch(Bundle args) {
        return args != null && args.getBoolean(IS_FIRST_KEY, false);
    }
}
