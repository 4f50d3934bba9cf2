/*
 * Kotlin extensions for Android views: showing text or hiding the view, null-tolerant visibility
 * toggling, and moving focus once a field reaches a set length. Two extensions build clickable
 * text, one replacing the HTML links with UrlClickableSpan and one making a keyword clickable and
 * underlined.
 */
package ru.taltavia.faktura.multibank.util

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ru.taltavia.faktura.multibank.ui.UrlClickableSpan

/**
 * Null or empty text hides the view with GONE, and non-empty text shows it and sets it.
 */
fun TextView.setTextIfItIs(text: String?) {
    if (text == null || TextUtils.isEmpty(text)) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        setText(text)
    }
}

/**
 * A null receiver does nothing; false gives GONE by default, or INVISIBLE when isElseGone is
 * false.
 */
fun View?.setVisibility(isVisibility: Boolean, isElseGone: Boolean = true) {
    this?.let {
        visibility = if (isVisibility) View.VISIBLE else if (isElseGone) View.GONE else View.INVISIBLE
    }
}

/**
 * Focus jumps only when the length equals textSize exactly. With textSize 4, typing the 4th
 * character moves focus, but pasting from 3 straight to 6 characters does not.
 */
fun EditText?.setNextFocusEditText(nextEditText: EditText, textSize: Int) {
    this?.run {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (text.length == textSize) {
                    nextEditText.requestFocus()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }
}

/**
 * Each URLSpan from the parsed HTML is swapped for a UrlClickableSpan with the same start, end and
 * flags, and LinkMovementMethod makes those spans respond to taps.
 */
fun TextView.setSpannableText(textWithLinks: String) {
    text = UiUtils.getHtmlFromString(textWithLinks)
    movementMethod = LinkMovementMethod.getInstance()
    if (text is Spanned) {
        val spannableString = SpannableString(text)
        urls.forEach {
            spannableString.setSpan(
                    UrlClickableSpan(it.url),
                    spannableString.getSpanStart(it),
                    spannableString.getSpanEnd(it),
                    spannableString.getSpanFlags(it)
            )
            spannableString.removeSpan(it)
        }
        text = spannableString
    }
}

/**
 * Only the first case-insensitive match is made clickable and underlined. For "Read terms" with
 * keyword "TERMS", that is range 5..10; with no match, the whole string gets both spans.
 */
fun TextView.setTextWithKeyWord(str: String, keyWord: String, spanColor: Int? = null, listener: () -> Unit) {
    val spannable = SpannableString(str)
    val span: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            listener()
        }

        // The color changes only when spanColor is given, and the underline comes from the
        // separate UnderlineSpan.
        override fun updateDrawState(ds: TextPaint) {
            if (spanColor != null) {
                ds.color = spanColor
            }
        }
    }
    if (spannable.contains(keyWord, true)) {
        val indexOf = spannable.indexOf(keyWord, 0, true)
        spannable.setSpan(span, indexOf, indexOf + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), indexOf, indexOf + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        spannable.setSpan(span, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
