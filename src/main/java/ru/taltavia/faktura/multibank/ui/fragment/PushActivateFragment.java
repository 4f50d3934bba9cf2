/*
 * Confirms a login through push messages, in one of two ways depending on whether the details
 * bundle carries a LoginResponse. With a response, the code field is hidden and the button
 * finishes the login with that response. Without one, the user types the code, and the button
 * leads to action(), which asks the login view model to log in again with it. The view model's
 * LiveData drive progress, errors and the final login. waitingLogin keeps an answer from before
 * this request from being taken as its result.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * The login has to be confirmed through push messages (codes 11 and 12 of the login). When the
 * server already let the user in, the screen tells that confirmations now come by push and goes
 * on; otherwise the user types the code from the push and the login is sent again with it.
 */
public class PushActivateFragment extends EntryFragment {

    /**
     * Key of the bundle that newInstance stores and onCreate reads.
     */
    private static final String DETAILS = "details";

    /**
     * Taken from Koin rather than created by this fragment.
     */
    private final ILoginFragmentViewModel loginViewModel = KoinJavaComponent.get(ILoginFragmentViewModel.class);
    private LoginResponse loginResponse;
    private TextboxControl code;
    /**
     * Set when this screen sent the login, so an earlier answer kept by the view model is not
     * taken for this one.
     */
    private boolean waitingLogin;

    public static PushActivateFragment newInstance(Bundle details) {
        PushActivateFragment fragment = new PushActivateFragment();
        Bundle args = new Bundle();
        args.putBundle(DETAILS, details);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle details = requireArguments().getBundle(DETAILS);
        // Null when the bundle is missing or holds no response, and then the code path is used.
        loginResponse = details == null ? null : details.getParcelable("saved_bundle_data");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_activate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.ic_payments_and_transfers_message);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.frag_c_push_title);
        TextView explanation = view.findViewById(R.id.title_exp);
        TextView codeExplanation = view.findViewById(R.id.code_exp);
        TextView button = view.findViewById(R.id.btn);
        button.setText(R.string.frag_c_continue);
        code = view.findViewById(R.id.verification_code);
        // Returns early, so no view model observers are registered in this branch.
        if (loginResponse != null) {
            explanation.setText(R.string.frag_c_push_switched);
            codeExplanation.setVisibility(View.GONE);
            view.findViewById(R.id.frame_verification_code).setVisibility(View.GONE);
            code.setVisibility(View.GONE);
            button.setOnClickListener(v -> login(loginResponse));
            return;
        }
        explanation.setText(R.string.frag_c_push_confirm);
        codeExplanation.setText(R.string.frag_c_push_code_hint);
        code.setFragment(this);
        code.setField(Field.newTextbox("verificationCode", R.string.frag_c_push_code, R.string.empty, null,
                false, true, true));
        button.setOnClickListener(v -> PermissionUtils.safeCalledAction(this));
        // Observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed.
        loginViewModel.progressData().observe(getViewLifecycleOwner(), progress -> {
            if (progress) {
                getViewState().setProgressAdd();
            } else {
                getViewState().progressHide();
            }
        });
        loginViewModel.customErrorData().observe(getViewLifecycleOwner(), ex -> {
            // An error ends the wait, so a response that arrives later is not taken for this
            // attempt.
            waitingLogin = false;
            showCustomErrorDialog(ex);
        });
        loginViewModel.loginResponseData().observe(getViewLifecycleOwner(), response -> {
            // LiveData hands a new observer its last value right away; without this flag, an older
            // login response would log in as soon as the view was created.
            if (waitingLogin) {
                waitingLogin = false;
                login(response);
            }
        });
    }

    /**
     * The login is sent again with the typed code.
     */
    @Override
    public void action() {
        // Nothing is sent while the code is invalid.
        if (code.validate()) {
            waitingLogin = true;
            loginViewModel.login(code.getValue());
        }
    }

    private void login(LoginResponse response) {
        // Null when the fragment is detached; the login is then dropped.
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            Analytics.logEvent(Analytics.PUSH_ACTIVATE);
            // The second argument is true while no PIN is set yet.
            activity.onLogin(response, PinCodeFragment.isNeedConfigurePin());
        }
    }
}
