/*
 * Vertical column anchored at the bottom end, whose own toggle button is added after inflation and
 * shows or hides every other child on each tap.
 */
package ru.taltavia.faktura.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A main floating button that opens and closes a column of action buttons above it. The action
 * buttons are the children given in the layout; they start hidden.
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button is created only after inflation, so the layout's children already exist and
        // the button is appended last, at the bottom of the column.
        mainButton = new FloatingActionButton(getContext());
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(v -> setExpanded(!expanded));
        addView(mainButton);
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The check is by identity, so only the main button stays visible throughout.
            if (child != mainButton) child.setVisibility(expanded ? VISIBLE : GONE);
        }
        // The add icon turns 45 degrees when the menu opens and back to 0 when it closes.
        mainButton.animate().rotation(expanded ? 45f : 0f).start();
    }
}
