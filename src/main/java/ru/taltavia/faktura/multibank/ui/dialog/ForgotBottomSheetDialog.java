/*
 * A bottom sheet listing ways out for a user who forgot the login. Calling the bank is always
 * offered; registering again is offered only when newInstance was told that other choices exist.
 * The flag travels in the arguments, and onCreateView rebuilds the list from it each time.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;

/**
 * What to do when the login or password is forgotten: call the bank, or register again when the
 * way in offers registration.
 */
public class ForgotBottomSheetDialog extends BottomSheetDialogFragment {

    private static final String ARG_HAVE_ANOTHER_CHOICES = "have_another_choices";

    public static ForgotBottomSheetDialog newInstance(boolean haveAnotherChoices) {
        ForgotBottomSheetDialog dialog = new ForgotBottomSheetDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAVE_ANOTHER_CHOICES, haveAnotherChoices);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.forgot_call_bank));
        // Row 1 exists only when this flag is set, so the else branch below is reached only then.
        if (requireArguments().getBoolean(ARG_HAVE_ANOTHER_CHOICES)) {
            items.add(getString(R.string.forgot_register_again));
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (position == 0) {
                // Contacts open only when the host is a BaseActivity; any other host gets nothing.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).innerClick(new ContactsFragment(), null);
                }
            } else {
                // Registration is reached through the enter mode fragment, found by its tag in the
                // same manager; if it is absent or of another type, nothing happens.
                Fragment enter = getParentFragmentManager().findFragmentByTag(LoginFragment.ENTER_MODE_FRAGMENT);
                if (enter instanceof EnterModeFragment) {
                    ((EnterModeFragment) enter).showRegistration();
                }
            }
        });
        return list;
    }
}
