/*
 * Keeps its visibility in step with its drawable. Visibility is checked after construction and
 * after each setImageDrawable or setImageResource call.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that is gone while it has no image.
 */
public class HideEmptyImageView extends AppCompatImageView {

    public HideEmptyImageView(Context context) {
        super(context);
        // Checked after super, so an image given in the layout XML leaves the view visible, while
        // no image hides it.
        updateVisibility();
    }

    public HideEmptyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateVisibility();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateVisibility();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateVisibility();
    }

    private void updateVisibility() {
        setVisibility(getDrawable() == null ? GONE : VISIBLE);
    }
}
