/*
 * Backs a bank-search screen. User text goes into one shared subject, and each list getter
 * combines it with the interactor's bank list to make a case-insensitive name filter, exposed as
 * LiveData. Item clicks and selection lists go straight to their interactors without touching the
 * search state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor

class SearchBankViewModel(
        private val bankListInteractor: IBankListInteractor,
        private val bankInteractor: IBankInteractor,
        private val defaultPayeeBank: IDefaultPayeeBank,
        private val selectedBankListInteractor: ISelectedBankListInteractor
) : ISearchBankViewModel {

    /**
     * BehaviorSubject keeps the latest query and replays it to new subscribers; each stream below
     * starts with "" to emit before the user first types.
     */
    private val search = BehaviorSubject.create<String>()

    /**
     * Each call replaces the current query, and every list stream built from search re-filters
     * with it.
     */
    override fun searchChange(searchData: String) {
        search.onNext(searchData)
    }

    /**
     * Forwards the tapped item unchanged; the filtered lists do not change as a result.
     */
    override fun clickSelectItem(selectItem: SelectItem) {
        bankInteractor.update(selectItem)
    }

    override fun setSelectedItems(selectItemList: List<SelectItem>) {
        selectedBankListInteractor.update(selectItemList)
    }

    /**
     * Nothing is emitted until both the bank list and the default payee bank have emitted once.
     * After that, a new value from any of the three sources re-runs the filter and sort.
     */
    override fun selectItemsData(): LiveData<List<SelectItem>> {
        // A blank query, including one of only spaces, keeps the whole list. Otherwise names are
        // matched as case-insensitive substrings. False sorts before true, so an item whose id
        // equals defaultBankName comes first, and the stable sort keeps the others in order: ids
        // A, B, C with default B give B, A, C. LATEST keeps only the newest list if the observer
        // lags.
        return LiveDataReactiveStreams.fromPublisher(Observable.combineLatest(bankListInteractor.get(),
                search.startWith(""), defaultPayeeBank.get(),
                Function3<List<SelectItem>, String, String, List<SelectItem>>
                { list, s, defaultBankName ->
                    val result = if (s.isBlank()) list else list.filter { it.name.contains(s, true) }
                    // the default payee bank is moved to the top of the list
                    result.sortedWith(Comparator<SelectItem> { o1, o2 ->
                        (o1.id != defaultBankName).compareTo(o2.id != defaultBankName)
                    })
                })
                .toFlowable(BackpressureStrategy.LATEST))
    }

    /**
     * Same filter as selectItemsData with no default-bank ordering, so it emits once the bank list
     * has emitted.
     */
    override fun getSelectableBanksList(): LiveData<List<SelectItem>> {
        return LiveDataReactiveStreams.fromPublisher(Observable.combineLatest(
                bankListInteractor.get(),
                search.startWith(""),
                BiFunction<List<SelectItem>, String, List<SelectItem>> { list, searchString ->
                    if (searchString.isBlank()) list
                    else list.filter { it.name.contains(searchString, true) }
                })
                .toFlowable(BackpressureStrategy.LATEST))
    }

    /**
     * This stream has no startWith, so it emits nothing until searchChange or
     * clickClearSearchButton first pushes a value. Later observers get the latest query.
     */
    override fun searchData(): LiveData<String> {
        return LiveDataReactiveStreams.fromPublisher(search.toFlowable(BackpressureStrategy.LATEST))
    }

    /**
     * Pushing "" makes both list streams return the full unfiltered list.
     */
    override fun clickClearSearchButton() {
        search.onNext("")
    }
}
