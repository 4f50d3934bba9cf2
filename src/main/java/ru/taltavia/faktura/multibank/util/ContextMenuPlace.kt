/*
 * Places a context menu at a point given as fractions of the view's size.
 */
package ru.taltavia.faktura.multibank.util

import android.os.Build
import android.view.View

/**
 * Where on its view a context menu opens, as fractions of the view's width and height.
 */
enum class ContextMenuPlace(val xFraction: Float, val yFraction: Float) {
    /**
     * On a 200 x 80 px view this anchors the menu at x 0, y 80: the bottom left corner.
     */
    LEFT_BOTTOM(0f, 1f)
}

/** Opens the view's context menu as a popup at the given place of the view (before Android 7 as a dialog). */
fun View.showContextMenu(place: ContextMenuPlace): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        showContextMenu(width * place.xFraction, height * place.yFraction)
    } else {
        showContextMenu()
    }
