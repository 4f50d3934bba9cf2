/*
 * Maps each current screen tag to whether the new toolbar should be shown.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.ui.activity.NewToolbar

class NewToolbarVisibilityInteractor(
        private val currentScreenTagInteractor: ICurrentScreenTagInteractor
) : INewToolbarVisibilityInteractor {

    override fun get(): Observable<Boolean> {
        // A tag matches either as it is or with every occurrence of postfix removed, anywhere in
        // the string. For example, "xchtmpps" is also checked as "x".
        val postfix = "chtmpps"
        return currentScreenTagInteractor.get().map {
            NewToolbar.FRAGMENTS_WHERE_NEED_SHOW_NEW_TOOLBAR.contains(it)
                    || NewToolbar.FRAGMENTS_WHERE_NEED_SHOW_NEW_TOOLBAR.contains(it.replace(postfix, ""))
        }
    }

}
