/*
 * Derives bottom navigation visibility from the current screen tag and login state. It requires
 * the user to be logged in, unlike the auth bar rule, which requires the opposite.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.taltavia.faktura.multibank.ui.activity.BottomNavigationMenu

class NavigationBarVisibilityInterator(
        private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
        private val loggedInteractor: ILoggedInteractor
) : INavigationBarVisibilityInterator {

    override fun get(): Observable<Boolean> {
        // Re-evaluated on each emission of either source once both have emitted. The result is
        // true only when logged in and the tag is in
        // FRAGMENTS_WHERE_NEED_SHOW_BOTTOM_NAVIGATION_MENU.
        return Observable.combineLatest(
                currentScreenTagInteractor.get(), loggedInteractor.get(),
                BiFunction { currentScreenTag, isLogged ->
                    return@BiFunction isLogged && BottomNavigationMenu.FRAGMENTS_WHERE_NEED_SHOW_BOTTOM_NAVIGATION_MENU.contains(currentScreenTag)
                }
        )
    }
}
