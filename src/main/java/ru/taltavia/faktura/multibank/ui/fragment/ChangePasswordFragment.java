/*
 * Shows three password fields and checks them on the device before any request: all must be
 * filled, the new one and its repeat must be equal, and the new one must differ from the old.
 * Valid input goes out as one combined login-and-change request. A server error comes back through
 * showCustomErrorDialog into the same error line, and success comes through ChangeListener. The
 * from_login argument is set only by fromLogin() and decides whether success signs the user in or
 * just closes the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentChangePasswordBinding;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Replaces the temporary password the bank gave: the login is made again with the old password
 * and the new one typed twice, and the user is in once the bank takes it. From the settings, a
 * signed-in user's password changes the same way and the settings show again.
 */
public class ChangePasswordFragment extends DataDroidFragment {

    /**
     * Argument key read by isFromLogin. A screen made with the plain constructor has no arguments
     * and follows the settings path.
     */
    private static final String ARG_FROM_LOGIN = "from_login";

    private FragmentChangePasswordBinding binding;
    private ProgressDialogViewState viewState;

    /**
     * Factory for the temporary-password path taken at login.
     */
    public static ChangePasswordFragment fromLogin() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_LOGIN, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);
        viewState = new ProgressDialogViewState(requireActivity());
        // Only the login path replaces the description text. The settings path keeps the layout's
        // own text.
        if (isFromLogin()) {
            binding.descriptionForChangePassword.setText(R.string.change_temp_password_description);
        }
        binding.oldPassword.setHint(getString(R.string.change_password_old));
        binding.newPassword.setHint(getString(R.string.change_password_new));
        binding.reEnterNewPassword.setHint(getString(R.string.change_password_repeat));
        binding.oldPassword.showPasswordBtn();
        binding.newPassword.showPasswordBtn();
        binding.reEnterNewPassword.showPasswordBtn();
        binding.recommendations.setOnClickListener(v -> innerClick(new PasswordRequirementsFragment()));
        binding.changePassword.setOnClickListener(v -> change());
        // Both result lines stay hidden until a local check fails or the server answers.
        binding.positiveResult.setVisibility(View.GONE);
        binding.negativeResult.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /** The login's temporary password is changed here; else a signed-in user's own, from the settings. */
    private boolean isFromLogin() {
        return getArguments() != null && getArguments().getBoolean(ARG_FROM_LOGIN);
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.change_password_title);
    }

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return true;
    }

    private void change() {
        String oldPassword = binding.oldPassword.getText().toString();
        String newPassword = binding.newPassword.getText().toString();
        String repeat = binding.reEnterNewPassword.getText().toString();
        // Holds 0 when there is no error, otherwise a string resource id. The checks run in order,
        // so old "a", new "b" and an empty repeat report the empty-field error, not the mismatch.
        int error = 0;
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeat)) {
            error = R.string.change_password_empty;
        } else if (!newPassword.equals(repeat)) {
            error = R.string.change_password_not_match;
        } else if (newPassword.equals(oldPassword)) {
            error = R.string.change_password_same;
        }
        if (error != 0) {
            binding.desc.setText(error);
            binding.negativeResult.setVisibility(View.VISIBLE);
            return;
        }
        // Hides the error of an earlier attempt before the request goes out.
        binding.negativeResult.setVisibility(View.GONE);
        // The array is in the order old, new, repeat.
        sendRequest(LoginRequest.loginAndChangePassword(new String[]{oldPassword, newPassword, repeat})
                .addListener(new ChangeListener(this)));
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // The server's error code is logged before it is shown.
        Analytics.logEventWithInfo(Analytics.INCORRECT_NEW_PASSWORD, String.valueOf(ex.getErrorCode()));
        // The answer can arrive while no view has been made, so the error line is set only when a
        // binding exists.
        if (binding != null) {
            binding.negativeResult.setVisibility(View.VISIBLE);
            binding.desc.setText(ex.getMessage());
        }
        // The parent's decision is still returned, so its usual dialog handling applies after the
        // inline message.
        return super.showCustomErrorDialog(ex, request, type);
    }

    private static class ChangeListener extends OverContentRequestListener<ChangePasswordFragment> {

        ChangeListener(ChangePasswordFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            Analytics.logEvent(Analytics.CORRECT_NEW_PASSWORD);
            fragment.binding.positiveResult.setVisibility(View.VISIBLE);
            // The new login answer is read from the saved_bundle_data key. If it is missing, or
            // the activity is gone, the login path stays here with the success line shown.
            LoginResponse response = resultData.getParcelable("saved_bundle_data");
            BaseActivity activity = fragment.getBaseActivity();
            if (!fragment.isFromLogin()) {
                // On the settings path the success line shows briefly and the screen closes back
                // to the settings.
                fragment.onBackPressed();
            } else if (response != null && activity != null) {
                // Completes the login with the returned session and tells the activity whether a
                // PIN still needs setting up.
                activity.onLogin(response, PinCodeFragment.isNeedConfigurePin());
            }
        }
    }
}
