/*
 * Binds the fragment_map_filter layout, whose root is a RelativeLayout, to typed fields for its
 * checkboxes, switches, text views, button and containers. Either inflate overload builds the tree
 * and hands its root to bind. bind looks up each child in a fixed order, leaves at the first null,
 * and throws a NullPointerException carrying that id's resource name. Only bind reaches the
 * private constructor, so every field of a returned instance is non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMapFilterBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox atmEur;

    @NonNull
    public final CheckBox atmH;

    @NonNull
    public final LinearLayout atmProperties;

    @NonNull
    public final CheckBox atmRub;

    @NonNull
    public final CheckBox atmU;

    @NonNull
    public final CheckBox atmUsd;

    @NonNull
    public final SwitchCompat atms;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final TextView date;

    @NonNull
    public final SwitchCompat departments;

    @NonNull
    public final FrameLayout spinnerContainer;

    @NonNull
    public final SwitchCompat terminals;

    @NonNull
    public final TextView textIn;

    @NonNull
    public final TextView time;

    @NonNull
    public final RelativeLayout workContainer;

    @NonNull
    public final TextView workTime;

    /**
     * Only stores references; the null checks have already been done in bind.
     */
    private FragmentMapFilterBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox atmEur,
            @NonNull CheckBox atmH, @NonNull LinearLayout atmProperties, @NonNull CheckBox atmRub,
            @NonNull CheckBox atmU, @NonNull CheckBox atmUsd, @NonNull SwitchCompat atms, @NonNull TextView bankName,
            @NonNull AppCompatButton btn, @NonNull TextView date, @NonNull SwitchCompat departments,
            @NonNull FrameLayout spinnerContainer, @NonNull SwitchCompat terminals, @NonNull TextView textIn,
            @NonNull TextView time, @NonNull RelativeLayout workContainer, @NonNull TextView workTime) {
        this.rootView = rootView;
        this.atmEur = atmEur;
        this.atmH = atmH;
        this.atmProperties = atmProperties;
        this.atmRub = atmRub;
        this.atmU = atmU;
        this.atmUsd = atmUsd;
        this.atms = atms;
        this.bankName = bankName;
        this.btn = btn;
        this.date = date;
        this.departments = departments;
        this.spinnerContainer = spinnerContainer;
        this.terminals = terminals;
        this.textIn = textIn;
        this.time = time;
        this.workContainer = workContainer;
        this.workTime = workTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so the inflater returns the layout root, which bind must
        // receive. Attaching, if asked for, happens afterwards through addView.
        View root = inflater.inflate(R.layout.fragment_map_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapFilterBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing id survives the break and can be named in
        // the exception.
        int id;
        missingId: {
            // Lookups run in this order, and the first one that returns null ends the block. A
            // view whose class differs from the local variable's type throws ClassCastException at
            // the assignment instead.
            id = R.id.atm_eur;
            CheckBox atmEur = rootView.findViewById(id);
            if (atmEur == null) {
                break missingId;
            }

            id = R.id.atm_h;
            CheckBox atmH = rootView.findViewById(id);
            if (atmH == null) {
                break missingId;
            }

            id = R.id.atm_properties;
            LinearLayout atmProperties = rootView.findViewById(id);
            if (atmProperties == null) {
                break missingId;
            }

            id = R.id.atm_rub;
            CheckBox atmRub = rootView.findViewById(id);
            if (atmRub == null) {
                break missingId;
            }

            id = R.id.atm_u;
            CheckBox atmU = rootView.findViewById(id);
            if (atmU == null) {
                break missingId;
            }

            id = R.id.atm_usd;
            CheckBox atmUsd = rootView.findViewById(id);
            if (atmUsd == null) {
                break missingId;
            }

            id = R.id.atms;
            SwitchCompat atms = rootView.findViewById(id);
            if (atms == null) {
                break missingId;
            }

            id = R.id.bank_name;
            TextView bankName = rootView.findViewById(id);
            if (bankName == null) {
                break missingId;
            }

            // This id is read from ru.taltavia.faktura.vitabank.R, not from the R class imported
            // above. The lookup finds the button only if the inflated layout uses that same
            // numeric id.
            id = ru.taltavia.faktura.vitabank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            id = R.id.departments;
            SwitchCompat departments = rootView.findViewById(id);
            if (departments == null) {
                break missingId;
            }

            id = R.id.spinner_container;
            FrameLayout spinnerContainer = rootView.findViewById(id);
            if (spinnerContainer == null) {
                break missingId;
            }

            id = R.id.terminals;
            SwitchCompat terminals = rootView.findViewById(id);
            if (terminals == null) {
                break missingId;
            }

            id = R.id.text_in;
            TextView textIn = rootView.findViewById(id);
            if (textIn == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.work_container;
            RelativeLayout workContainer = rootView.findViewById(id);
            if (workContainer == null) {
                break missingId;
            }

            id = R.id.work_time;
            TextView workTime = rootView.findViewById(id);
            if (workTime == null) {
                break missingId;
            }

            // Runs only after all lookups succeeded; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new FragmentMapFilterBinding((RelativeLayout) rootView, atmEur, atmH, atmProperties, atmRub, atmU,
                    atmUsd, atms, bankName, btn, date, departments, spinnerContainer, terminals, textIn, time,
                    workContainer, workTime);
        }
        // Example: if work_time is absent, every earlier lookup passes and id still holds
        // R.id.work_time here, so the message ends with a name of the form package:id/work_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
