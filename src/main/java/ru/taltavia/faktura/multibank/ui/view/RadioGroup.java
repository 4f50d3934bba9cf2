/*
 * Extends the platform RadioGroup to radio buttons nested inside plain layouts. When a layout
 * child is added, every RadioButton below it gets a listener, and checking one calls check with
 * its id.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * A RadioGroup whose buttons may also sit inside nested layouts: checking any of them unchecks
 * the others. Buttons in a nested RadioGroup belong to that group.
 */
public class RadioGroup extends android.widget.RadioGroup {

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Nested RadioGroups are skipped so their buttons stay in their own group.
        if (child instanceof ViewGroup && !(child instanceof android.widget.RadioGroup)) {
            hookNested((ViewGroup) child);
        }
    }

    /**
     * Only buttons present when the layout is added are hooked; buttons put into the nested layout
     * afterwards are not.
     */
    private void hookNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                // check works by id, so a button without one is given a generated id.
                if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
                ((RadioButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) check(button.getId());
                });
            } else if (child instanceof ViewGroup && !(child instanceof android.widget.RadioGroup)) {
                hookNested((ViewGroup) child);
            }
        }
    }
}
