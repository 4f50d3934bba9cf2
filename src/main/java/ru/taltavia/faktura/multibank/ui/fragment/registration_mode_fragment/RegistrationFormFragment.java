/*
 * A two-phase registration form kept in one fragment, switching on whether registration is still
 * null. In the first phase, createForm builds the fields of the mode plus the phone, and
 * createRequest sends RegisterRequest(false, …). ConfirmedListener then stores the bank's
 * RegistrationType and appends the login and password. In the second phase, the chosen login goes
 * in a RegisterLoginRequest. LoginFreeListener then sends the whole form again as
 * RegisterRequest(true, …), and SignInListener saves the login and passes the LoginResponse to the
 * activity.
 */
package ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.RegisterLoginRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.RegisterRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentRegistartionModeBinding;
import ru.taltavia.faktura.multibank.databinding.RegistrationRadioBtnsBinding;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.RegistrationSettings;
import ru.taltavia.faktura.multibank.model.RegistrationType;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.SelfRegistrationAnalyticEvent;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * One page of self-registration in the way-in pager: the form of the way to prove who the user is
 * (passport, card or account) that this page's mode stands for, with the phone. The bank finds its
 * client by them and asks for the code it sent by SMS (json/register); then the client chooses a
 * login (json/registerLogin) and a password, and fast registration signs him in.
 */
public class RegistrationFormFragment extends FormFragment {

    private static final String ARG_MODE = "registration_mode";
    private static final String ARG_SETTINGS = "registration_settings";

    /**
     * The registration modes the bank's settings list.
     */
    public static final class RegistrationTypeMode {
        /**
         * These numbers choose the page's header, form fields, analytics name and title. An
         * unknown number falls to the passport fields in createForm.
         */
        public static final int PASSPORT = 1;
        public static final int CARD = 2;
        public static final int ACCOUNT = 3;

        private RegistrationTypeMode() {
        }

        /**
         * An unknown mode is reported under the screen of registration types.
         */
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

        /**
         * Any mode other than passport or card, including an unknown one, gets the account title;
         * for example, getTitle(7) gives registration_by_account.
         */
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

    /**
     * The bank's answer to the data confirmed by the code; null until then. The client then
     * chooses his login and password.
     */
    private RegistrationType registration;
    /**
     * Set only on card pages; getPanTail relies on it being null elsewhere.
     */
    private TextboxControl cardNumber;
    /**
     * Set when the login fields are added, then read by the second-phase request and by
     * SignInListener.
     */
    private TextboxControl login;

    public static RegistrationFormFragment newInstance(int mode, RegistrationSettings settings) {
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putParcelable(ARG_SETTINGS, settings);
        fragment.setArguments(args);
        return fragment;
    }

    private int getMode() {
        // A missing mode reads as 0, which matches none of the three modes.
        return requireArguments().getInt(ARG_MODE);
    }

    @Override
    protected View getViewOrBinding(LayoutInflater inflater, ViewGroup container) {
        // Only the header of this page's mode is shown; the other two are GONE.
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
    protected void createForm() {
        switch (getMode()) {
            case RegistrationTypeMode.CARD:
                cardNumber = formLayout.addTextbox(Field.newTextbox("cardNumber", R.string.frag_a_card_number,
                        R.string.empty, null, false, true, true), this);
                break;
            case RegistrationTypeMode.ACCOUNT:
                formLayout.addTextbox(Field.newTextbox("accountNumber", R.string.account_props_number,
                        R.string.empty, null, false, true, true), this);
                break;
            default:
                // The kind of passport goes with the form's fields.
                TextboxControl kind = formLayout.addTextbox(Field.newTextbox("passportType", 0, 0, null, false, false, false));
                kind.setVisibility(View.GONE);
                RegistrationRadioBtnsBinding kinds = RegistrationRadioBtnsBinding.inflate(getLayoutInflater(), formLayout, false);
                kinds.rf.setText(R.string.registration_passport_rf);
                kinds.foreign.setText(R.string.registration_passport_foreign);
                // The listener is attached before rf is checked, so that check already writes "RF"
                // into the hidden field; otherwise the field would stay empty until a tap.
                kinds.radioBtns.setOnCheckedChangeListener((group, checked) -> kind.setValue(checked == R.id.rf ? "RF" : "FOREIGN"));
                kinds.rf.setChecked(true);
                formLayout.addToLayout(kinds.getRoot());
                formLayout.addTextbox(Field.newTextbox("passportSeries", R.string.registration_passport_series,
                        R.string.empty, null, false, true, true), this);
                formLayout.addTextbox(Field.newTextbox("passportNumber", R.string.registration_passport_number,
                        R.string.empty, null, false, true, true), this);
                break;
        }
        // The phone is asked for in every mode, after the identity fields.
        formLayout.addMaskedTextbox(Field.newPhone("phone", R.string.phone, false), this);
        viewsState.setBtnText(R.string.continue_btn);
        // When createForm runs with registration already set, the login and password come back at
        // the end of the form.
        if (registration != null) {
            addLoginAndPassword();
        }
    }

    /**
     * The data are confirmed: the bank's message, the login and the password to choose.
     */
    private void addLoginAndPassword() {
        // The bank's message is shown only when it is non-empty.
        if (!TextUtils.isEmpty(registration.getMessage())) {
            formLayout.addText(registration.getMessage());
        }
        login = formLayout.addTextbox(Field.newTextbox("login", R.string.registration_login,
                R.string.empty, null, false, true, false), this);
        TextboxControl password = formLayout.addTextbox(Field.newTextbox("password", R.string.registration_password,
                R.string.empty, null, false, true, false), this);
        password.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The button now submits the registration instead of continuing.
        viewsState.setBtnText(R.string.registration_register);
    }

    /**
     * The card's last four digits; null on the pages of the other modes.
     */
    private String getPanTail() {
        // For example, "1234567812345678" gives "5678". Fewer than four characters, or no card
        // field at all, gives null.
        String number = cardNumber == null ? "" : cardNumber.getValue();
        return number.length() < 4 ? null : number.substring(number.length() - 4);
    }

    /**
     * First the data to find the client by; once they are confirmed, the login chosen.
     */
    @Override
    protected Request createRequest() {
        // Both phases hand over the whole formLayout. In the second phase, that layout includes
        // the login and password fields.
        return registration == null ? new RegisterRequest(false, formLayout, getPanTail())
                : new RegisterLoginRequest(login.getValue());
    }

    @Override
    protected RequestListener getVerifyListener() {
        // Each phase's request is paired with the listener of the same phase.
        return registration == null ? new ConfirmedListener(this) : new LoginFreeListener(this);
    }

    /**
     * A refusal ends the attempt; a request for the code does not.
     */
    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // Every error except the request for the code is recorded as a failed attempt, with its
        // text.
        if (ex.getErrorCode() != ErrorHandler.VERIFY_CODE) {
            SelfRegistrationAnalyticEvent.sendEvent(getMode(), false,
                    ErrorHandler.getTextError(getContext(), ex.getErrorCode(), ex.getMessage()));
        }
        // Which dialog is shown is still left to the base class; this only adds the analytics
        // event.
        return super.showCustomErrorDialog(ex, request, type);
    }

    @Override
    public String getAnalyticsFragmentName() {
        return RegistrationTypeMode.getAnalyticName(getMode());
    }

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return true;
    }

    /**
     * The bank found the client and the code was right: the login and password come next.
     */
    private static class ConfirmedListener extends OverContentRequestListener<RegistrationFormFragment> {

        ConfirmedListener(RegistrationFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Stored first, because from the next submit on createRequest and getVerifyListener
            // switch on it.
            fragment.registration = resultData.getParcelable(RegisterRequest.URL);
            // addLoginAndPassword reads registration's message, so it must follow the assignment.
            fragment.addLoginAndPassword();
        }
    }

    /**
     * The login is free: the form with the login and password goes to fast registration.
     */
    private static class LoginFreeListener extends OverContentRequestListener<RegistrationFormFragment> {

        LoginFreeListener(RegistrationFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The final registration sends the same form again with true, and the card tail is
            // worked out afresh.
            fragment.sendRequest(new RegisterRequest(true, fragment.formLayout, fragment.getPanTail())
                    .addListener(new SignInListener(fragment)));
        }
    }

    /**
     * Registered: the client is signed in as by a login.
     */
    private static class SignInListener extends OverContentRequestListener<RegistrationFormFragment> {

        SignInListener(RegistrationFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The success event is sent before the login is saved and the activity is told.
            SelfRegistrationAnalyticEvent.sendEvent(fragment.getMode(), true, null);
            // As after a login: the PIN login goes with this login, and the greetings are done.
            fragment.getPrefs().edit().putString(LoginFragment.LOGIN_KEY, fragment.login.getValue())
                    .putBoolean(GreetingsFragment.SHOW_GREETINGS_PAGE, false).apply();
            // With no response or no activity, nothing more happens, though the preferences are
            // already written.
            LoginResponse response = resultData.getParcelable("saved_bundle_data");
            BaseActivity activity = fragment.getBaseActivity();
            if (response != null && activity != null) {
                // Whether the PIN must be set up is decided by PinCodeFragment and handed on with
                // the response.
                activity.onLogin(response, PinCodeFragment.isNeedConfigurePin());
            }
        }
    }
}
