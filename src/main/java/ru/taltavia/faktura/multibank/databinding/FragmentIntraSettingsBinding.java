/*
 * Exposes four id'd views of fragment_intra_settings as final fields: a description text, an
 * AccountsControl, a button and a LinearLayout block. Callers either inflate through this class,
 * which then calls bind on the new root, or call bind on an existing root. bind resolves the ids
 * in a fixed order and either returns a binding with all four set or throws for the first one not
 * found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;

/**
 * Binding for R.layout.fragment_intra_settings: every view with an id is required, and a missing
 * one raises a NullPointerException naming it.
 */
public final class FragmentIntraSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete LinearLayout type; no_intra_account_block is a
     * separate LinearLayout found under it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView intraInstallNoAccountDescription;

    @NonNull
    public final AccountsControl intraSettingsAccount;

    @NonNull
    public final AppCompatButton intraSettingsButton;

    @NonNull
    public final LinearLayout noIntraAccountBlock;

    /**
     * Only bind calls this, so each field is set exactly once to a checked non-null view.
     */
    private FragmentIntraSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView intraInstallNoAccountDescription,
            @NonNull AccountsControl intraSettingsAccount,
            @NonNull AppCompatButton intraSettingsButton,
            @NonNull LinearLayout noIntraAccountBlock) {
        this.rootView = rootView;
        this.intraInstallNoAccountDescription = intraInstallNoAccountDescription;
        this.intraSettingsAccount = intraSettingsAccount;
        this.intraSettingsButton = intraSettingsButton;
        this.noIntraAccountBlock = noIntraAccountBlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false, so the returned root is detached.
     */
    @NonNull
    public static FragmentIntraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent only for layout parameters, then adds the root to the parent by
     * hand if asked. A null parent with attachToParent true throws a NullPointerException at
     * addView.
     */
    @NonNull
    public static FragmentIntraSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_intra_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search the given view and its descendants, so bind accepts any root that holds all
     * four ids as long as it is a LinearLayout.
     */
    @NonNull
    public static FragmentIntraSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The order is description, account control, button, block; the first null breaks out with
        // id still pointing at that view.
        missingId: {
            id = R.id.intra_install_no_account_description;
            TextView intraInstallNoAccountDescription = rootView.findViewById(id);
            if (intraInstallNoAccountDescription == null) {
                break missingId;
            }

            id = R.id.intra_settings_account;
            AccountsControl intraSettingsAccount = rootView.findViewById(id);
            if (intraSettingsAccount == null) {
                break missingId;
            }

            id = R.id.intra_settings_button;
            AppCompatButton intraSettingsButton = rootView.findViewById(id);
            if (intraSettingsButton == null) {
                break missingId;
            }

            id = R.id.no_intra_account_block;
            LinearLayout noIntraAccountBlock = rootView.findViewById(id);
            if (noIntraAccountBlock == null) {
                break missingId;
            }
            // The cast to LinearLayout throws a ClassCastException when bind is given a root of
            // another class.
            return new FragmentIntraSettingsBinding((LinearLayout) rootView,
                    intraInstallNoAccountDescription, intraSettingsAccount, intraSettingsButton,
                    noIntraAccountBlock);
        }
        // The name comes from the root's Resources, in package:id/entry form, and the exception
        // below carries it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
