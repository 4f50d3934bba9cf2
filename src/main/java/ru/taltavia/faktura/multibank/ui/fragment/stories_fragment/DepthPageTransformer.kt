/*
 * A ViewPager calls transformPage for each page with its offset from the current page: -1 is one
 * page to the left, 0 is centred, 1 is one page to the right.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * The page leaving to the left slides away; the page coming from the right fades in and grows
 * from behind it.
 */
class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            // Pages more than one page away are only hidden.
            position < -1 || position > 1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1 - position
                // Cancels the default slide, so the page stays under the one leaving.
                page.translationX = page.width * -position
                // Scale goes from 1 at position 0 down to MIN_SCALE at 1; at 0.5 it is 0.75 + 0.25
                // × 0.5 = 0.875, with alpha 0.5.
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }

    companion object {
        private const val MIN_SCALE = 0.75f
    }
}
