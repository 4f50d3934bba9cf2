/*
 * Writers set a plain Boolean while collectors see only a read-only Flow. A StateFlow drops a
 * write equal to its current value, so setting true twice in a row gives one emission.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the notification lists should be loaded again; the notifications screen collects the
 * stream and sets the value back to false once it has refreshed.
 */
class NotificationsInteractor(initialValue: Boolean = false) {

    private val state = MutableStateFlow(initialValue)

    val stream: Flow<Boolean>
        get() = state

    var value: Boolean
        get() = state.value
        set(value) {
            state.value = value
        }
}
