package ru.taltavia.faktura.multibank.ext

import android.view.View

/**
 * Change view visibility
 * @param isVisibility visible = true, hide = false
 */
fun View?.setVisibility(isVisibility: Boolean, isGone: Boolean = true) {
    // A null view is silently ignored.
    this ?: return
    this.visibility = if (isVisibility) {
        android.view.View.VISIBLE
    } else {
        // isGone only matters when hiding: GONE frees the layout space, INVISIBLE keeps it.
        if (isGone) {
            android.view.View.GONE
        } else {
            android.view.View.INVISIBLE
        }
    }
}
