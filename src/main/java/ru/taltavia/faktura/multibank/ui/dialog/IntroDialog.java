/*
 * Keeps a flag in the app preferences that decides whether the promo is shown, and shows the promo
 * as a full-screen dialog that closes on a tap anywhere.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.databinding.IntroScreenBinding;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The promo screen shown once, after the first login on this installation; a login of a known
 * installation marks it as not needed.
 */
public class IntroDialog extends DialogFragment {

    private static final String NEED_PROMO_KEY = "intro_dialog_need_promo";

    public static boolean isNeedPromo() {
        // Defaults to true, so an installation that never cleared the flag sees the promo.
        return FakturaApp.getPrefs().getBoolean(NEED_PROMO_KEY, true);
    }

    public static void userNotNeedPromo() {
        // apply writes to disk in the background, but the flag already reads false from the same
        // preferences.
        FakturaApp.getPrefs().edit().putBoolean(NEED_PROMO_KEY, false).apply();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        IntroScreenBinding binding = IntroScreenBinding.inflate(getLayoutInflater());
        binding.getRoot().setOnClickListener(v -> dismiss());
        dialog.setContentView(binding.getRoot());
        return dialog;
    }
}
