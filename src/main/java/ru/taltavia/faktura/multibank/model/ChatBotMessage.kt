package ru.taltavia.faktura.multibank.model

import androidx.annotation.StringRes

/**
 * A line of the service search chat: from the bot or from the user, given as a string resource or
 * as text. isAnimSearch marks the bot's "searching" animation row.
 */
data class ChatBotMessage(
    val isBot: Boolean,
    @StringRes val messageInt: Int?,
    val messageText: String?,
    val isAnimSearch: Boolean = false
)
