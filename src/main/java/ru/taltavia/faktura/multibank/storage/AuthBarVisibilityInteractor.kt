/*
 * Derives whether the auth bar is shown from two streams: the current screen tag and the login
 * state.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.taltavia.faktura.multibank.ui.activity.AuthMenu

class AuthBarVisibilityInteractor(
        private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
        private val loggedInteractor: ILoggedInteractor
) : IAuthBarVisibilityInteractor {

    override fun get(): Observable<Boolean> {
        // combineLatest waits until both sources have emitted, then re-evaluates on every change.
        // The result is true only when the user is not logged in and the tag is listed in
        // AuthMenu.FRAGMENTS_WHERE_NEED_SHOW_AUTH_MENU.
        return Observable.combineLatest(
                currentScreenTagInteractor.get(), loggedInteractor.get(),
                BiFunction { currentScreenTag, isLogged ->
                    return@BiFunction (!isLogged && AuthMenu.FRAGMENTS_WHERE_NEED_SHOW_AUTH_MENU.contains(currentScreenTag))
                }
        )
    }
}
