package ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.FragmentRegistartionModeBinding;
import ru.taltavia.faktura.multibank.model.RegistrationSettings;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * One page of self-registration in the way-in pager: the way to prove who the user is (passport,
 * card or account) that this page's mode stands for.
 */
public class RegistrationFormFragment extends BaseFragment {

    private static final String ARG_MODE = "registration_mode";
    private static final String ARG_SETTINGS = "registration_settings";

    /**
     * The registration modes the bank's settings list.
     */
    public static final class RegistrationTypeMode {
        public static final int PASSPORT = 1;
        public static final int CARD = 2;
        public static final int ACCOUNT = 3;

        private RegistrationTypeMode() {
        }

        public static String getAnalyticName(int mode) {
            switch (mode) {
                case PASSPORT:
                    return Analytics.SCREEN_REG_PASSPORT;
                case CARD:
                    return Analytics.SCREEN_REG_CARD;
                case ACCOUNT:
                    return Analytics.SCREEN_REG_ACCOUNT;
                default:
                    return Analytics.SCREEN_REG_TYPES;
            }
        }

        public static int getTitle(int mode) {
            switch (mode) {
                case PASSPORT:
                    return R.string.registration_by_passport;
                case CARD:
                    return R.string.registration_by_card;
                default:
                    return R.string.registration_by_account;
            }
        }
    }

    public static RegistrationFormFragment newInstance(int mode, RegistrationSettings settings) {
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putParcelable(ARG_SETTINGS, settings);
        fragment.setArguments(args);
        return fragment;
    }

    private int getMode() {
        return requireArguments().getInt(ARG_MODE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRegistartionModeBinding binding = FragmentRegistartionModeBinding.inflate(inflater, container, false);
        int mode = getMode();
        binding.byPassport.setVisibility(mode == RegistrationTypeMode.PASSPORT ? View.VISIBLE : View.GONE);
        binding.byCard.setVisibility(mode == RegistrationTypeMode.CARD ? View.VISIBLE : View.GONE);
        binding.byAccount.setVisibility(mode == RegistrationTypeMode.ACCOUNT ? View.VISIBLE : View.GONE);
        binding.textPassport.setText(R.string.registration_by_passport);
        binding.textCard.setText(R.string.registration_by_card);
        binding.textAccount.setText(R.string.registration_by_account);
        return binding.getRoot();
    }

    @Override
    public String getAnalyticsFragmentName() {
        return RegistrationTypeMode.getAnalyticName(getMode());
    }
}
