/*
 * Binds the form_spinner_with_seekbar layout: a FrameLayout, an ImageView, a Space, an
 * IndicatorSeekBar and three text labels. inflate puts the layout's views into the given parent
 * and binds that parent. bind resolves seven ids one after another and stops at the first one that
 * is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.warkiz.widget.IndicatorSeekBar;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

public final class FormSpinnerWithSeekbarBinding implements ViewBinding {

    /**
     * This is either the view passed to bind or, via inflate, the parent the layout was added to;
     * getRoot returns it unchanged.
     */
    private final View rootView;

    public final FrameLayout frameContainer;

    public final ImageView imageFakeSpinner;

    public final Space leftMargin;

    public final IndicatorSeekBar seekbar;

    public final TextView summDepositEnd;

    public final TextView summDepositStart;

    public final TextView summTitle;

    /**
     * The constructor is private, so bind is the only way in, which guarantees that all seven view
     * arguments were found.
     */
    private FormSpinnerWithSeekbarBinding(View rootView, FrameLayout frameContainer,
                                          ImageView imageFakeSpinner, Space leftMargin,
                                          IndicatorSeekBar seekbar, TextView summDepositEnd,
                                          TextView summDepositStart, TextView summTitle) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.imageFakeSpinner = imageFakeSpinner;
        this.leftMargin = leftMargin;
        this.seekbar = seekbar;
        this.summDepositEnd = summDepositEnd;
        this.summDepositStart = summDepositStart;
        this.summTitle = summTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * requireNonNull runs first, so a missing parent throws with the message "parent" instead of
     * failing inside the inflater. The views are placed in parent, and bind then searches parent's
     * whole subtree for them.
     */
    public static FormSpinnerWithSeekbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.form_spinner_with_seekbar, parent);
        return bind(parent);
    }

    public static FormSpinnerWithSeekbarBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with a single
        // break, carrying the failed id in the shared id variable.
        missingId:
        {
            id = R.id.frame_container;
            FrameLayout frameContainer = rootView.findViewById(id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.image_fake_spinner;
            ImageView imageFakeSpinner = rootView.findViewById(id);
            if (imageFakeSpinner == null) {
                break missingId;
            }

            id = R.id.left_margin;
            Space leftMargin = rootView.findViewById(id);
            if (leftMargin == null) {
                break missingId;
            }

            id = R.id.seekbar;
            // findViewById's result is cast to the warkiz IndicatorSeekBar on assignment, so a
            // view with this id of another type throws ClassCastException here.
            IndicatorSeekBar seekbar = rootView.findViewById(id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.summ_deposit_end;
            TextView summDepositEnd = rootView.findViewById(id);
            if (summDepositEnd == null) {
                break missingId;
            }

            id = R.id.summ_deposit_start;
            TextView summDepositStart = rootView.findViewById(id);
            if (summDepositStart == null) {
                break missingId;
            }

            id = R.id.summ_title;
            TextView summTitle = rootView.findViewById(id);
            if (summTitle == null) {
                break missingId;
            }

            return new FormSpinnerWithSeekbarBinding(rootView, frameContainer, imageFakeSpinner,
                    leftMargin, seekbar, summDepositEnd, summDepositStart, summTitle);
        }
        // getResourceName maps the numeric id back to a package:type/entry name for the message.
        // If the id cannot be resolved, it throws Resources.NotFoundException instead of the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
