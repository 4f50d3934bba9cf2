/*
 * Helpers for text views. One wraps optional lambdas into a TextWatcher and registers it on the
 * view. The other tints the start, top, end and bottom drawables with a colour taken from
 * resources.
 */
package ru.taltavia.faktura.multibank.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Listens to text changes with lambdas: afterTextChanged gets the new text, onTextChanged the
 * arguments of TextWatcher.onTextChanged.
 */
fun TextView.addTextWatcher(
    afterTextChanged: ((Editable?) -> Unit)? = null,
    onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged?.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged?.invoke(s)
        }
    }
    addTextChangedListener(watcher)
    // The watcher is returned so that the caller can later pass it to removeTextChangedListener;
    // the view keeps it until then.
    return watcher
}

/** Tints the compound drawables of the text view with a colour resource. */
fun setDrawableColor(textView: TextView, colorRes: Int) {
    val color = ContextCompat.getColor(textView.context, colorRes)
    // Null entries are sides without a drawable and are skipped. mutate stops the tint from
    // reaching other views that share the same drawable state.
    textView.compoundDrawablesRelative.forEach { drawable ->
        drawable?.let { DrawableCompat.setTint(it.mutate(), color) }
    }
}
