package ru.taltavia.faktura.common

import android.app.Activity

/**
 * Something that has an activity.
 */
interface ActivityHost {
    /**
     * Implementations must return a live activity whenever this is read.
     */
    val activity: Activity
}
