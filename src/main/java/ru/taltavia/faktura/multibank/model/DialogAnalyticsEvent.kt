package ru.taltavia.faktura.multibank.model

/**
 * What a dialog reports to analytics: the screen that opened it, its own name, title and text,
 * when it was shown (millis) and, for push dialogs, the screen that was open before.
 */
data class DialogAnalyticsEvent(
    val fragmentName: String,
    val dialogName: String,
    val title: String,
    val message: String,
    val timeStart: Long?,
    val lastFragment: String? = null
)
