/*
 * Gives typed access to the eight child views of the course_hint layout, whose root is a
 * ConstraintLayout. Both inflate overloads lead into bind, which finds each child by id in field
 * order and only then calls the private constructor. An instance therefore exists only when every
 * view was found. A missing id ends in a NullPointerException carrying that id's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class CourseHintBinding implements ViewBinding {
    /**
     * Returned by getRoot. Because the cast in bind runs last, a root that is not a
     * ConstraintLayout fails with a ClassCastException only after all eight children have been
     * found.
     */
    private final ConstraintLayout rootView;

    /**
     * The lookups for courseHint, multiplier, scale and secondSum are typed to the app's
     * HideEmptyTextView and SumTextView classes. The layout must declare those classes under the
     * matching ids, or bind throws a ClassCastException.
     */
    public final HideEmptyTextView courseHint;

    public final Space courseSpace;

    public final SumTextView multiplier;

    public final TextView rateHint;

    public final SumTextView scale;

    public final SumTextView secondSum;

    public final TextView secondSumHint;

    public final TextView textFor;

    private CourseHintBinding(ConstraintLayout rootView, HideEmptyTextView courseHint,
            Space courseSpace, SumTextView multiplier, TextView rateHint,
            SumTextView scale, SumTextView secondSum, TextView secondSumHint,
            TextView textFor) {
        this.rootView = rootView;
        this.courseHint = courseHint;
        this.courseSpace = courseSpace;
        this.multiplier = multiplier;
        this.rateHint = rateHint;
        this.scale = scale;
        this.secondSum = secondSum;
        this.secondSumHint = secondSumHint;
        this.textFor = textFor;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CourseHintBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating detached, with no parent.
        return inflate(inflater, null, false);
    }

    public static CourseHintBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true. The inflater still
        // uses parent to create layout params, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.course_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids from course_hint through text_for in order. The id variable holds the id of
     * the lookup in progress, and that is what the error path reports.
     */
    public static CourseHintBinding bind(View rootView) {
        // Any missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.course_hint;
            HideEmptyTextView courseHint = rootView.findViewById(id);
            if (courseHint == null) {
                break missingId;
            }

            id = R.id.course_space;
            Space courseSpace = rootView.findViewById(id);
            if (courseSpace == null) {
                break missingId;
            }

            id = R.id.multiplier;
            SumTextView multiplier = rootView.findViewById(id);
            if (multiplier == null) {
                break missingId;
            }

            id = R.id.rate_hint;
            TextView rateHint = rootView.findViewById(id);
            if (rateHint == null) {
                break missingId;
            }

            id = R.id.scale;
            SumTextView scale = rootView.findViewById(id);
            if (scale == null) {
                break missingId;
            }

            id = R.id.second_sum;
            SumTextView secondSum = rootView.findViewById(id);
            if (secondSum == null) {
                break missingId;
            }

            id = R.id.second_sum_hint;
            TextView secondSumHint = rootView.findViewById(id);
            if (secondSumHint == null) {
                break missingId;
            }

            id = R.id.text_for;
            TextView textFor = rootView.findViewById(id);
            if (textFor == null) {
                break missingId;
            }

            return new CourseHintBinding((ConstraintLayout) rootView, courseHint, courseSpace, multiplier, rateHint,
                    scale, secondSum, secondSumHint, textFor);
        }
        // Reached only by break, so id names the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
