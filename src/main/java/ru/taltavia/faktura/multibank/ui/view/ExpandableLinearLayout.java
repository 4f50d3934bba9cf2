/*
 * Finds its inner layout and arrow once inflation has finished and makes the whole block
 * clickable. Each tap flips the expanded flag, shows or hides the inner layout and turns the arrow
 * through AnimUtils.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;

/**
 * A block whose inner layout opens and closes when the block is tapped; the arrow turns to show
 * the state. It starts open.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private View inner;
    private View arrow;
    private boolean expanded = true;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inner = findViewById(R.id.inner_layout);
        arrow = findViewById(R.id.arrow);
        // The 180 degree turn matches the initial expanded state.
        if (arrow != null) arrow.setRotation(180f);
        // Setting another click listener on this block later replaces this one, and then taps no
        // longer toggle.
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        // Without an R.id.inner_layout child, taps do nothing and the arrow never turns.
        if (inner == null) return;
        expanded = !expanded;
        inner.setVisibility(expanded ? VISIBLE : GONE);
        AnimUtils.rotate(arrow, expanded, AnimUtils.SHORT_DURATION);
    }
}
