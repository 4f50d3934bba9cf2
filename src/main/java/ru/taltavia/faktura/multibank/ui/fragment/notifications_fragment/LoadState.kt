/*
 * Outcome of a load: nothing found, success, or a failure carrying its Throwable.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

sealed class LoadState {
    class LoadStateEmpty : LoadState()
    class LoadStateSuccess : LoadState()
    class LoadStateError(val e: Throwable) : LoadState()
}
