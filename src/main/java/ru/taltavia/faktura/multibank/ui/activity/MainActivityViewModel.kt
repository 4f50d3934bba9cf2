/*
 * Turns interactor streams into LiveData for the main activity's navigation bar, auth bar, chat
 * button and the divider above the bottom menu. The current screen tag stream drives both
 * selected-item streams. One maps tags to the bottom navigation tab indices in the companion
 * object, and the other maps them to 0 or 1 for the auth menu. The combined streams use
 * combineLatest, so they emit nothing until every source has emitted at least once. Screen tag and
 * bank name updates go straight to their interactors.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor

class MainActivityViewModel(private val navigationBarVisibilityInterator: INavigationBarVisibilityInterator,
                            private val authBarVisibilityInteractor: IAuthBarVisibilityInteractor,
                            private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
                            private val selectedBankNameInteractor: ISelectedBankNameInteractor,
                            private val loggedInteractor: ILoggedInteractor) : IMainActivityViewModel {

    override fun getNavigationBarVisibility(): LiveData<Boolean> = navigationBarVisibilityInterator
            .get()
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    override fun updateElementsVisibility(currentScreenTag: String) = currentScreenTagInteractor.update(currentScreenTag)

    override fun getAuthBarVisibility(): LiveData<Boolean> = authBarVisibilityInteractor
            .get()
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    /**
     * Any tag not listed falls back to MAIN_PAGE, including MainPageFragment and screens outside
     * the bottom menu. For example, "ChatFragment" gives 3 and "GreetingsFragment" gives 0.
     */
    override fun currentNavigationBarSelectedItem(): LiveData<Int> = currentScreenTagInteractor
            .get()
            .map {
                when (it) {
                    "OperationsFragment" -> OPERATIONS
                    "PaymentsWithTemplatesFragment" -> PAYMENTS_WITH_TEMPLATE
                    "ChatFragment" -> CHAT
                    "MoreFragment" -> MORE
                    else -> MAIN_PAGE
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    override fun currentAuthMenuSelectedItem(): LiveData<Int> = currentScreenTagInteractor
            .get()
            .map {
                // Every auth menu tag except GreetingsFragment selects item 1; any other tag,
                // GreetingsFragment included, gives 0.
                when (it) {
                    "MoreFragment" -> 1
                    "AboutBankFragment" -> 1
                    "PartnerFragment" -> 1
                    else -> 0
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    /**
     * The divider is visible when either bar is: navigation false with auth true gives true, and
     * both false gives false.
     */
    override fun bottomMenuDividerVisibilityData(): LiveData<Boolean> = Observable.combineLatest(navigationBarVisibilityInterator.get(),
                                                                                                 authBarVisibilityInteractor.get(), BiFunction { a: Boolean, b: Boolean -> b || a })
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    /**
     * Both inputs serve only as triggers and their values are ignored. Each emission re-reads the
     * selected bank's chat setting, giving false when no bank is selected or it has no settings.
     */
    override fun getChatVisibility(): LiveData<Boolean> = Observable.combineLatest(navigationBarVisibilityInterator.get(),
                                                                                   selectedBankNameInteractor.get(),
                                                                                   BiFunction { _: Boolean, _: String ->
                                                                                       BanksHelper.getSelectedBank()?.settings?.isChatEnabled ?: false
                                                                                   })
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    override fun updateSelectedBankName(selectedBankName: String) = selectedBankNameInteractor.update(selectedBankName)

    companion object {
        // Tab indices emitted by currentNavigationBarSelectedItem, in the order of the bottom
        // menu's items.
        const val MAIN_PAGE = 0
        const val OPERATIONS = 1
        const val PAYMENTS_WITH_TEMPLATE = 2
        const val CHAT = 3
        const val MORE = 4
    }

    override fun isLogged() = loggedInteractor.value()
}
