/*
 * Handles the four-digit PIN in two modes, chosen by the ARG_SET argument. In set mode the PIN is
 * typed twice; when both entries match, SetPinRequest registers it, and SetPinListener then
 * records that a PIN exists, hands it to FingerprintFragment and opens the first page. In enter
 * mode the fourth digit sends PinLoginRequest with the saved login, and PinLoginListener passes
 * the LoginResponse to the activity. The pin buffer drives the four dots, and firstPin carries the
 * first set-mode entry until the repeat. No digits are accepted while a request is pending in
 * requestList.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest;
import ru.taltavia.faktura.multibank.databinding.KeyboardTransparentBinding;
import ru.taltavia.faktura.multibank.databinding.PinFingerprintViewBinding;
import ru.taltavia.faktura.multibank.databinding.PincodeBlockBinding;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Request;

/**
 * The four-digit PIN: set twice after the first login and registered with the bank, then typed on
 * later starts to log in with the saved login instead of the password, or unlocked by a finger
 * (FingerprintFragment) where the device has a sensor with an enrolled finger.
 */
public class PinCodeFragment extends DataDroidFragment {

    /**
     * Set to true after a PIN login has passed.
     */
    public static final String HAS_LOGGED_BY_PIN_KEY = "has_logged_by_pin";
    /**
     * Read by the drawer to choose this screen as the way in.
     */
    private static final String HAS_PIN_KEY = "has_user_pin_code?";
    private static final String ARG_SET = "set_pin";
    /**
     * Matches the four dot views that showDots colours.
     */
    private static final int PIN_LENGTH = 4;
    /**
     * Each index equals its digit, so DIGITS[i] appends String.valueOf(i).
     */
    private static final int[] DIGITS = {R.id.digit_zero, R.id.digit_one, R.id.digit_two, R.id.digit_three,
            R.id.digit_four, R.id.digit_five, R.id.digit_six, R.id.digit_seven, R.id.digit_eight, R.id.digit_nine};

    /**
     * Digits typed so far; onDigit never lets it grow past PIN_LENGTH.
     */
    private final StringBuilder pin = new StringBuilder();
    /**
     * The first entry while setting, waiting for the repeat.
     */
    private String firstPin;
    private PincodeBlockBinding dots;
    private TextView hint;
    private ProgressDialogViewState viewState;

    public static boolean isNeedConfigurePin() {
        // Absent means false, so a PIN is needed until SetPinListener stores the flag.
        return !FakturaApp.getPrefs().getBoolean(HAS_PIN_KEY, false);
    }

    /**
     * Fragments made without this factory have no ARG_SET and open in enter mode.
     */
    public static PinCodeFragment newSetInstance() {
        PinCodeFragment fragment = new PinCodeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SET, true);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isSetMode() {
        // Missing arguments count as enter mode.
        return getArguments() != null && getArguments().getBoolean(ARG_SET, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, hint and cancel text all follow the mode.
        View view = inflater.inflate(isSetMode() ? R.layout.pincode_set : R.layout.pincode_sex, container, false);
        dots = PincodeBlockBinding.inflate(inflater, view.findViewById(R.id.pin_text_block), true);
        hint = view.findViewById(R.id.pin_text_hint);
        hint.setText(isSetMode() ? R.string.pin_set_hint : R.string.pin_enter_hint);
        for (int i = 0; i < DIGITS.length; i++) {
            // Each click listener captures its own final digit string.
            final String digit = String.valueOf(i);
            view.findViewById(DIGITS[i]).setOnClickListener(v -> onDigit(digit));
        }
        view.findViewById(R.id.backspace).setOnClickListener(v -> {
            // Backspace on an empty PIN does nothing.
            if (pin.length() > 0) {
                pin.deleteCharAt(pin.length() - 1);
                showDots();
            }
        });
        TextView cancel = view.findViewById(R.id.pin_code_cancel);
        cancel.setText(isSetMode() ? R.string.pin_skip : R.string.pin_login_by_password);
        cancel.setOnClickListener(v -> {
            // In set mode, cancel skips setting a PIN and goes on. In enter mode it replaces the
            // root with EnterModeFragment.
            if (isSetMode()) {
                openFirstPage();
            } else {
                openRoot(new EnterModeFragment());
            }
        });
        View back = view.findViewById(R.id.pinCodeSetBackButton);
        // Not every layout has this back button.
        if (back != null) {
            back.setOnClickListener(v -> openFirstPage());
        }
        // The fingerprint button is added only in enter mode, when a PIN is already set and
        // FingerprintFragment.isAvailable reports true.
        if (!isSetMode() && !isNeedConfigurePin() && FingerprintFragment.isAvailable(requireContext())) {
            ViewStub stub = KeyboardTransparentBinding.bind(view.findViewById(R.id.keyboard)).fingerprintStub;
            stub.setLayoutResource(R.layout.pin_fingerprint_view);
            PinFingerprintViewBinding.bind(stub.inflate()).fingerprint.setOnClickListener(
                    v -> new FingerprintFragment().show(getChildFragmentManager(), FingerprintFragment.class.getSimpleName()));
        }
        // Returned by getViewState, so the base class shows request progress through it.
        viewState = new ProgressDialogViewState(requireActivity());
        showDots();
        return view;
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        // True in enter mode and false in set mode.
        return !isSetMode();
    }

    private void onDigit(String digit) {
        // Extra digits are ignored after four, or while a request is in flight, so the same PIN is
        // not sent twice.
        if (pin.length() >= PIN_LENGTH || !requestList.isEmpty()) {
            return;
        }
        pin.append(digit);
        showDots();
        // The fourth digit submits at once; there is no confirm button.
        if (pin.length() == PIN_LENGTH) {
            onPinTyped(pin.toString());
        }
    }

    private void onPinTyped(String typed) {
        if (!isSetMode()) {
            // The login comes from the preferences that LoginFragment writes.
            sendRequest(new PinLoginRequest(getPrefs().getString(LoginFragment.LOGIN_KEY, null), typed)
                    .addListener(new PinLoginListener(this)));
        } else if (firstPin == null) {
            firstPin = typed;
            clearPin(R.string.pin_repeat_hint);
        } else if (firstPin.equals(typed)) {
            // firstPin stays set until SetPinListener reads it for FingerprintFragment.keepPin.
            sendRequest(new SetPinRequest(typed).addListener(new SetPinListener(this)));
        } else {
            firstPin = null;
            clearPin(R.string.pin_not_match);
        }
    }

    /**
     * The PIN the finger unlocked, sent as if typed.
     */
    void signInWithPin(String typed) {
        // Replaces any partly typed digits, so all four dots show before the request goes out.
        pin.setLength(0);
        pin.append(typed);
        showDots();
        onPinTyped(typed);
    }

    private void clearPin(int hintText) {
        pin.setLength(0);
        hint.setText(hintText);
        showDots();
    }

    private void showDots() {
        View[] views = {dots.onePinDigit, dots.twoPinDigit, dots.threePinDigit, dots.fourPinDigit};
        // Dot i is lit while i < pin length; with two digits typed, dots 0 and 1 are
        // accent-coloured and 2 and 3 gray.
        for (int i = 0; i < views.length; i++) {
            views[i].setBackgroundColor(ContextCompat.getColor(requireContext(),
                    i < pin.length() ? R.color.accent_color : R.color.gray_standart));
        }
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // A failed request clears the PIN for retyping. Dots are redrawn only while the fragment
        // is attached, because showDots calls requireContext.
        pin.setLength(0);
        if (isAdded()) {
            showDots();
        }
        return super.showCustomErrorDialog(ex, request, type);
    }

    private void openRoot(androidx.fragment.app.Fragment fragment) {
        FragmentActivity activity = getActivity();
        // Only a BaseActivity can take a new root; otherwise nothing happens.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setRootFragment(fragment);
        }
    }

    private void openFirstPage() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            // Puts the drawer's first page after login as the root, then opens any pending link on
            // top of it.
            main.setRootFragment(main.getDrawerList().getFirstPageAfterLogin());
            main.openPendingLink();
        }
    }

    private static class PinLoginListener extends OverContentRequestListener<PinCodeFragment> {

        PinLoginListener(PinCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // If the bundle lacks the response or the activity is not a BaseActivity, the login
            // silently stops here.
            LoginResponse response = resultData.getParcelable("saved_bundle_data");
            FragmentActivity activity = fragment.getActivity();
            if (response != null && activity instanceof BaseActivity) {
                // The flag is written before onLogin hands control to the activity.
                fragment.getPrefs().edit().putBoolean(HAS_LOGGED_BY_PIN_KEY, true).apply();
                ((BaseActivity) activity).onLogin(response, false);
            }
        }
    }

    private static class SetPinListener extends OverContentRequestListener<PinCodeFragment> {

        SetPinListener(PinCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // This flag is what isNeedConfigurePin reads.
            fragment.getPrefs().edit().putBoolean(HAS_PIN_KEY, true).apply();
            // firstPin equals the confirmed PIN here, because SetPinRequest is sent only when the
            // repeat matched.
            FingerprintFragment.keepPin(fragment.firstPin);
            fragment.openFirstPage();
        }
    }

    /**
     * Login of this installation with the saved login and the PIN instead of the password.
     */
    static class PinLoginRequest extends Request {

        /**
         * Lets the request be rebuilt from a Parcel through the private constructor.
         */
        public static final Parcelable.Creator<PinLoginRequest> CREATOR = new Parcelable.Creator<PinLoginRequest>() {
            @Override
            public PinLoginRequest createFromParcel(Parcel in) {
                return new PinLoginRequest(in);
            }

            @Override
            public PinLoginRequest[] newArray(int size) {
                return new PinLoginRequest[size];
            }
        };

        PinLoginRequest(String login, String pinCode) {
            super("json/login", NetworkConnection.Method.POST);
            appendParameter("login", login);
            appendParameter("pinCode", pinCode);
            // Sends the saved login, the PIN and this installation's id together.
            appendParameter("instanceId", Session.getInstanceId());
        }

        private PinLoginRequest(Parcel in) {
            super(in);
        }

        @Override
        public Bundle parse(String response) throws JSONException, CustomRequestException {
            // Server errors are checked first; the answer is then parsed the same way LoginRequest
            // parses its own.
            return LoginRequest.parseLoginInnerResponse(ErrorHandler.processErrors(response));
        }
    }

    /**
     * Registers the PIN of this installation with the bank; needs the session of the login.
     */
    static class SetPinRequest extends Request {

        public static final Parcelable.Creator<SetPinRequest> CREATOR = new Parcelable.Creator<SetPinRequest>() {
            @Override
            public SetPinRequest createFromParcel(Parcel in) {
                return new SetPinRequest(in);
            }

            @Override
            public SetPinRequest[] newArray(int size) {
                return new SetPinRequest[size];
            }
        };

        SetPinRequest(String pinCode) {
            super("json/setPinCode", NetworkConnection.Method.POST);
            appendParameter("pinCode", pinCode);
        }

        private SetPinRequest(Parcel in) {
            super(in);
        }

        @Override
        public Bundle parse(String response) throws JSONException, CustomRequestException {
            // Only the error check matters; a passing answer yields an empty bundle for
            // SetPinListener.
            ErrorHandler.processErrors(response);
            return new Bundle();
        }
    }
}
