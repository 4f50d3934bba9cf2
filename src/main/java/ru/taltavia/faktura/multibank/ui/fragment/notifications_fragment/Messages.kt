package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import com.google.gson.annotations.SerializedName

/**
 * One page of the message history; messages is null when the answer has no such field.
 */
data class Messages(
        @SerializedName("messages")
        val messages: List<Message>? = null)
