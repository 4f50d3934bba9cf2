/*
 * Builds a developer screen from a shared layout: it fills in the build and time text, ties a
 * switch to the autonomous_mode preference and a button that fetches the push token, and hides the
 * layout's other views. Each toggle writes the preference at once.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Date;

import ru.taltavia.faktura.multibank.BuildConfig;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;

/**
 * Developer screen: what build this is, the device time, the push token, and the autonomous
 * mode switch (screens then work on local data instead of the bank's server).
 */
public class TestFragment extends BaseFragment {

    /**
     * Preference key; the switch starts unchecked when the value has never been saved.
     */
    private static final String AUTONOMOUS_MODE = "autonomous_mode";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.<TextView>find(view, R.id.app_code).setText(getString(R.string.frag_c_app_code, BuildConfig.APPLICATION_ID,
                BuildConfig.FLAVOR, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        this.<TextView>find(view, R.id.commitInfo).setText(BuildConfig.GIT_COMMIT_INFO);
        // The time is read once, when the view is created, and does not update afterwards.
        this.<TextView>find(view, R.id.time_panel).setText(DateFormat.format("dd.MM.yyyy HH:mm:ss", new Date()));
        CompoundButton autonomous = find(view, R.id.switchAutonomousMode);
        autonomous.setText(R.string.frag_c_autonomous_mode);
        autonomous.setChecked(getPrefs().getBoolean(AUTONOMOUS_MODE, false));
        // apply() writes in the background without blocking the toggle.
        autonomous.setOnCheckedChangeListener((button, checked) ->
                getPrefs().edit().putBoolean(AUTONOMOUS_MODE, checked).apply());
        TextView token = find(view, R.id.get_push_token);
        token.setText(R.string.frag_c_push_token);
        // The token fetch is asynchronous; isAdded skips the dialog if the fragment has left
        // before the result, and a failed task shows its exception text instead of a token.
        token.setOnClickListener(v -> FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (isAdded()) {
                SimpleDialogFragment.createBuilder(this).setTitle(R.string.frag_c_push_token)
                        .setMessage(task.isSuccessful() ? task.getResult() : String.valueOf(task.getException()))
                        .show();
            }
        }));
        // These views of the shared layout are not used on this screen and are hidden; each id
        // must exist in the layout, because find returns null otherwise.
        for (int id : new int[]{R.id.bic, R.id.bic_title, R.id.button_set, R.id.cardNameButtonOk, R.id.cardNameEditText,
                R.id.cardNameLayout, R.id.custom_check_box, R.id.custom_url, R.id.go_in_past, R.id.push_enabled,
                R.id.secret_choose_of_scheme, R.id.switchIconCard}) {
            find(view, id).setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(View view, int id) {
        return (V) view.findViewById(id);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.frag_c_test);
    }
}
