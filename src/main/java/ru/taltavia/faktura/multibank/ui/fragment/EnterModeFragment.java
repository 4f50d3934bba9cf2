/*
 * Hosts the login page and the registration pages in one tabbed pager. Callers set the arguments
 * through setShowLogin and setRegistrationSettings before the view exists. onViewCreated then
 * builds the list of modes, always with the login page first, and hands it to the adapter. Dialog
 * callbacks that reach this screen are forwarded to whichever LoginFragment is among the child
 * fragments, and are dropped when there is none.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.FragmentRegistrationModePagerBinding;
import ru.taltavia.faktura.multibank.model.RegistrationSettings;
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerRegistrationModeAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment.RegistrationFormFragment;
import ru.taltavia.faktura.network.request.Request;

/**
 * The way in: the login page and, when the bank has self-registration, one page for each way to
 * register. Dialogs of the pages are shown over this screen and their answers go back to the
 * login page.
 */
public class EnterModeFragment extends BaseFragment implements WarningDialogFragment.IWarningShowListener,
        ConfirmDialog.ConfirmListener, ConfirmDialog.DeniedListener {

    private static final String ARG_SHOW_LOGIN = "show_login";
    private static final String ARG_REGISTRATION = "registration_settings";
    /**
     * Serves both as the mode value of the login page and as its index in the pager; registration
     * pages start at LOGIN_PAGE + 1.
     */
    private static final int LOGIN_PAGE = 0;

    /**
     * Set in onCreateView; null before the view is made, which showRegistration checks for.
     */
    private FragmentRegistrationModePagerBinding binding;

    /**
     * False opens the first registration page instead of the login page.
     */
    public void setShowLogin(boolean showLogin) {
        // Both setters write into the argument bundle, creating it on demand, so they can be
        // called in either order on a fragment made without arguments.
        getOrCreateArguments().putBoolean(ARG_SHOW_LOGIN, showLogin);
    }

    public void setRegistrationSettings(RegistrationSettings settings) {
        getOrCreateArguments().putParcelable(ARG_REGISTRATION, settings);
    }

    private Bundle getOrCreateArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public String getNavigationTag() {
        return LoginFragment.ENTER_MODE_FRAGMENT;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRegistrationModePagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getOrCreateArguments();
        RegistrationSettings settings = args.getParcelable(ARG_REGISTRATION);
        if (settings == null) {
            // The greetings pass none: the build's own modes.
            settings = RegistrationSettings.of(getResources().getIntArray(R.array.registration_modes));
        }
        ArrayList<Integer> modes = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        modes.add(LOGIN_PAGE);
        titles.add(getString(R.string.enter));
        // Guards against a null result of RegistrationSettings.of; in that case only the login
        // page is listed.
        if (settings != null) {
            // Each mode adds one page and one tab title in the order the settings give, so modes
            // and titles stay the same length and index for index.
            for (Integer mode : settings.getModes()) {
                modes.add(mode);
                titles.add(getString(RegistrationFormFragment.RegistrationTypeMode.getTitle(mode)));
            }
        }
        binding.registrationModeViewPager.setAdapter(new ViewPagerRegistrationModeAdapter(modes, titles,
                settings, LOGIN_PAGE, getChildFragmentManager(), false));
        binding.registrationModeTabLayout.setupWithViewPager(binding.registrationModeViewPager);
        // With only the login page the tab strip and its divider are hidden.
        binding.registrationModeTabLayout.setVisibility(modes.size() > 1 ? View.VISIBLE : View.GONE);
        binding.registrationModeTabLayoutDivider.setVisibility(modes.size() > 1 ? View.VISIBLE : View.GONE);
        // Jumps to the first registration page only on first creation, so a restored pager keeps
        // the user's page. The jump is skipped when there are no registration modes, and an unset
        // flag counts as showing the login page.
        if (savedInstanceState == null && !args.getBoolean(ARG_SHOW_LOGIN, true) && modes.size() > 1) {
            binding.registrationModeViewPager.setCurrentItem(LOGIN_PAGE + 1);
        }
        binding.backButton.setOnClickListener(v -> onBackPressed());
        // The back button is shown only when the parent back stack has an entry to return to.
        binding.backButton.setVisibility(getParentFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the first registration page, if the bank has registration.
     */
    public void showRegistration() {
        // A call before the view or adapter exists does nothing; a count above 1 means at least
        // one registration page follows the login page.
        if (binding != null && binding.registrationModeViewPager.getAdapter() != null
                && binding.registrationModeViewPager.getAdapter().getCount() > 1) {
            binding.registrationModeViewPager.setCurrentItem(LOGIN_PAGE + 1);
        }
    }

    /**
     * Looks up the login page among the child fragments the pager has added; returns null while it
     * has not been created.
     */
    private LoginFragment getLoginPage() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                return (LoginFragment) f;
            }
        }
        return null;
    }

    @Override
    public void clickPositiveButton(int reqId) {
        LoginFragment login = getLoginPage();
        if (login != null) {
            login.clickPositiveButton(reqId);
        }
    }

    @Override
    public void onWarningShow() {
    }

    @Override
    public void onWarningDismiss() {
    }

    @Override
    public void onReconfirmClicked(String code, Request verifiedRequest) {
        LoginFragment login = getLoginPage();
        if (login != null) {
            login.onReconfirmClicked(code, verifiedRequest);
        }
    }

    @Override
    public void onDeniedClicked() {
        LoginFragment login = getLoginPage();
        if (login != null) {
            login.onDeniedClicked();
        }
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle data) {
        LoginFragment login = getLoginPage();
        // Without a login page this returns false, so the caller treats the click as not handled.
        return login != null && login.onPositiveButtonClicked(requestCode, data);
    }

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return true;
    }
}
