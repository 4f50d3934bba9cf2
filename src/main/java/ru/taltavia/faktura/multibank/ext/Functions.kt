/*
 * Plain-function wrappers for Java callers of this package's extensions. Each passes its
 * arguments, with the same defaults, straight to the extension.
 */
package ru.taltavia.faktura.multibank.ext

import android.view.View

// The extensions of this package in the form of plain functions, taking the receiver first.

/**
 * Change view visibility
 * @param isVisibility visible = true, hide = false
 * @param isGone when hiding: GONE frees the space, INVISIBLE keeps it
 */
fun setVisibility(view: View?, isVisibility: Boolean, isGone: Boolean = true) {
    // The view may be null and is handed on as is to the nullable-receiver extension.
    view.setVisibility(isVisibility, isGone)
}

/** The text with spaces on both sides, see String?.setTextWithSpace. */
fun setTextWithSpace(text: String?, numLeftSpace: Int = 1, numRightSpace: Int = 1): String =
    text.setTextWithSpace(numLeftSpace, numRightSpace)
