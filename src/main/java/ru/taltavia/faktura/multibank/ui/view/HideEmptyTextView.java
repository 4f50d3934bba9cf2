/*
 * Hides itself whenever its text is empty. setHtmlText builds styled text from HTML and passes it
 * through the same check.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * A TextView that is gone while its text is empty and shows itself when text is set.
 */
public class HideEmptyTextView extends AppCompatTextView {

    public HideEmptyTextView(Context context) {
        super(context);
    }

    public HideEmptyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Shows html as styled text; compact drops the blank lines between block elements.
     */
    public void setHtmlText(String html, Html.ImageGetter imageGetter, boolean compact) {
        // A null html string becomes empty text and hides the view; img tags are loaded through
        // imageGetter, and no tag handler is given.
        setText(HtmlCompat.fromHtml(html == null ? "" : html,
                compact ? HtmlCompat.FROM_HTML_MODE_COMPACT : HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null));
    }
}
