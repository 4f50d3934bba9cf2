/*
 * Binds the back button and subtitle of fragment_deposit_open_ok to final fields. inflate builds
 * the layout and delegates to bind, which checks both ids and throws on the first absent one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.fragment_deposit_open_ok: every view with an id is required, and a missing
 * one raises a NullPointerException naming it.
 */
public final class FragmentDepositOpenOkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView subTitle;

    /**
     * Private, so instances come only from bind, after both views are checked.
     */
    private FragmentDepositOpenOkBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton, @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: there is no parent, so the root has no parent-derived layout parameters.
     */
    @NonNull
    public static FragmentDepositOpenOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters to the inflater, and attaching happens
     * separately, so bind always runs on the new root. attachToParent true requires a non-null
     * parent.
     */
    @NonNull
    public static FragmentDepositOpenOkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_deposit_open_ok, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDepositOpenOkBinding bind(@NonNull View rootView) {
        int id;
        // back_button is looked up before sub_title, so if both are missing only back_button
        // appears in the exception.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast; other root classes fail with a
            // ClassCastException after both lookups succeed.
            return new FragmentDepositOpenOkBinding((LinearLayout) rootView, backButton, subTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
