/*
 * Gives typed access to a numeric keypad layout: ten digit buttons and a backspace button inside a
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind looks up every
 * button and, at the first one missing, leaves its labelled block with that id to throw a
 * NullPointerException naming it. Once all eleven are found, the private constructor stores them
 * in public fields for the caller to wire listeners on. Fields, parameters and look-ups follow the
 * alphabetical order of the ids, not the order of the digits.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.keyboard: every view with an id is required, and a missing one raises a
 * NullPointerException naming it.
 */
public final class KeyboardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only button that is an ImageButton; every digit field is an AppCompatButton.
     */
    @NonNull
    public final ImageButton backspace;

    @NonNull
    public final AppCompatButton digitEight;

    @NonNull
    public final AppCompatButton digitFive;

    @NonNull
    public final AppCompatButton digitFour;

    @NonNull
    public final AppCompatButton digitNine;

    @NonNull
    public final AppCompatButton digitOne;

    @NonNull
    public final AppCompatButton digitSeven;

    @NonNull
    public final AppCompatButton digitSix;

    @NonNull
    public final AppCompatButton digitThree;

    @NonNull
    public final AppCompatButton digitTwo;

    @NonNull
    public final AppCompatButton digitZero;

    /**
     * All ten digit parameters share one type, so swapping two arguments would compile and
     * silently bind a button to the wrong field. Keep the order matching the look-ups in bind.
     */
    private KeyboardBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backspace,
            @NonNull AppCompatButton digitEight, @NonNull AppCompatButton digitFive,
            @NonNull AppCompatButton digitFour, @NonNull AppCompatButton digitNine,
            @NonNull AppCompatButton digitOne, @NonNull AppCompatButton digitSeven,
            @NonNull AppCompatButton digitSix, @NonNull AppCompatButton digitThree,
            @NonNull AppCompatButton digitTwo, @NonNull AppCompatButton digitZero) {
        this.rootView = rootView;
        this.backspace = backspace;
        this.digitEight = digitEight;
        this.digitFive = digitFive;
        this.digitFour = digitFour;
        this.digitNine = digitNine;
        this.digitOne = digitOne;
        this.digitSeven = digitSeven;
        this.digitSix = digitSix;
        this.digitThree = digitThree;
        this.digitTwo = digitTwo;
        this.digitZero = digitZero;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the keypad root has no layout params from a container until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The addView below attaches the root, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardBinding bind(@NonNull View rootView) {
        int id;
        // Each null check breaks out of this block with id set to the id just looked up, so the
        // code after the block knows which button is absent.
        missingId: {
            // The look-up order is alphabetical by id, so when several buttons are missing the
            // first in this order is reported. For example, if digit_two and digit_five are both
            // absent, the message names digit_five.
            id = R.id.backspace;
            ImageButton backspace = rootView.findViewById(id);
            if (backspace == null) {
                break missingId;
            }

            // Eight comes before five because the order is alphabetical; keep new ids in the same
            // sequence as the constructor parameters.
            id = R.id.digit_eight;
            AppCompatButton digitEight = rootView.findViewById(id);
            if (digitEight == null) {
                break missingId;
            }

            id = R.id.digit_five;
            AppCompatButton digitFive = rootView.findViewById(id);
            if (digitFive == null) {
                break missingId;
            }

            id = R.id.digit_four;
            AppCompatButton digitFour = rootView.findViewById(id);
            if (digitFour == null) {
                break missingId;
            }

            id = R.id.digit_nine;
            AppCompatButton digitNine = rootView.findViewById(id);
            if (digitNine == null) {
                break missingId;
            }

            id = R.id.digit_one;
            AppCompatButton digitOne = rootView.findViewById(id);
            if (digitOne == null) {
                break missingId;
            }

            id = R.id.digit_seven;
            AppCompatButton digitSeven = rootView.findViewById(id);
            if (digitSeven == null) {
                break missingId;
            }

            id = R.id.digit_six;
            AppCompatButton digitSix = rootView.findViewById(id);
            if (digitSix == null) {
                break missingId;
            }

            id = R.id.digit_three;
            AppCompatButton digitThree = rootView.findViewById(id);
            if (digitThree == null) {
                break missingId;
            }

            id = R.id.digit_two;
            AppCompatButton digitTwo = rootView.findViewById(id);
            if (digitTwo == null) {
                break missingId;
            }

            id = R.id.digit_zero;
            AppCompatButton digitZero = rootView.findViewById(id);
            if (digitZero == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout only here, after every look-up has succeeded. Any
            // other root type fails with ClassCastException at this point.
            return new KeyboardBinding((RelativeLayout) rootView, backspace, digitEight, digitFive,
                    digitFour, digitNine, digitOne, digitSeven, digitSix, digitThree, digitTwo,
                    digitZero);
        }
        // Reached only via a break; getResourceName turns the stored id into its package-qualified
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
