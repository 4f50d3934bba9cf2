/*
 * Collects the views of deposit_configuration_fragment_layout into one object. These are a back
 * button, a chip group, a horizontal scroll view, the content column, an amount input typed as the
 * app's TextboxControl, a loyalty icon and text, the app's own RadioGroup and two text views.
 * inflate produces the tree, and bind looks up each child and passes them to the private
 * constructor. frame is not looked up at all but is the root itself, so frame and getRoot refer to
 * the same ConstraintLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public final class DepositConfigurationFragmentLayoutBinding implements ViewBinding {
    /**
     * The same object as frame once bind completes.
     */
    private final ConstraintLayout rootView;

    public final ImageButton backButton;

    public final ChipGroup chipGroup;

    public final LinearLayout content;

    public final TextboxControl depositAmount;

    /**
     * Set from the root cast rather than from a lookup, so it has no id check and is never
     * reported missing.
     */
    public final ConstraintLayout frame;

    public final ImageView loyaltyIcon;

    public final TextView loyaltyProgramTextView;

    /**
     * Typed to the app's own RadioGroup class from ui.view, not android.widget.RadioGroup, so the
     * layout must declare that class under radio_group.
     */
    public final RadioGroup radioGroup;

    public final HorizontalScrollView scrollView;

    public final TextView textView1;

    public final TextView textView2;

    private DepositConfigurationFragmentLayoutBinding(ConstraintLayout rootView,
            ImageButton backButton, ChipGroup chipGroup, LinearLayout content,
            TextboxControl depositAmount, ConstraintLayout frame, ImageView loyaltyIcon,
            TextView loyaltyProgramTextView, RadioGroup radioGroup,
            HorizontalScrollView scrollView, TextView textView1, TextView textView2) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.chipGroup = chipGroup;
        this.content = content;
        this.depositAmount = depositAmount;
        this.frame = frame;
        this.loyaltyIcon = loyaltyIcon;
        this.loyaltyProgramTextView = loyaltyProgramTextView;
        this.radioGroup = radioGroup;
        this.scrollView = scrollView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent.
     */
    public static DepositConfigurationFragmentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DepositConfigurationFragmentLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then attaches through addView only when attachToParent is true. A
        // true flag with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.deposit_configuration_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up ten children by id. The frame step in the middle does not change id, so an error
     * reported after it still names a real lookup.
     */
    public static DepositConfigurationFragmentLayoutBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.chip_group;
            ChipGroup chipGroup = rootView.findViewById(id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.deposit_amount;
            TextboxControl depositAmount = rootView.findViewById(id);
            if (depositAmount == null) {
                break missingId;
            }

            // The root view itself is the frame.
            ConstraintLayout frame = (ConstraintLayout) rootView;

            // The cast to frame just above runs before this and the remaining lookups. A root that
            // is not a ConstraintLayout therefore fails with a ClassCastException before a missing
            // later id can be reported.
            id = R.id.loyalty_icon;
            ImageView loyaltyIcon = rootView.findViewById(id);
            if (loyaltyIcon == null) {
                break missingId;
            }

            id = R.id.loyalty_program_text_view;
            TextView loyaltyProgramTextView = rootView.findViewById(id);
            if (loyaltyProgramTextView == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            HorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_view1;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // The root is cast a second time here; it is the same object already stored as frame.
            return new DepositConfigurationFragmentLayoutBinding((ConstraintLayout) rootView, backButton, chipGroup,
                    content, depositAmount, frame, loyaltyIcon, loyaltyProgramTextView, radioGroup, scrollView,
                    textView1, textView2);
        }
        // Reports the first id whose lookup returned null, as a full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
