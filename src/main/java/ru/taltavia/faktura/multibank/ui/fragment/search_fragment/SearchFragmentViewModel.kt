package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * The app's own entries are filtered by the query at once; the bank is asked for templates and
 * services only once the user stops typing.
 */
class SearchFragmentViewModel(
    private val searchResultListInteractor: ISearchResultListInteractor,
    private val searchPaymentsResultInteractor: ISearchPaymentsResultInteractor,
    private val haveUnreadNotificationsInteractor: IHaveUnreadNotificationsInteractor
) : ISearchFragmentViewModel {

    private val search = BehaviorSubject.createDefault("")
    private val progress = PublishSubject.create<Boolean>()
    private val network = PublishSubject.create<Boolean>()
    private val customError = PublishSubject.create<CustomRequestException>()
    private val response = PublishSubject.create<Unit>()

    init {
        // The view model lives as long as the app, so this subscription is never disposed;
        // switchMap drops the answer to a query the user has already changed.
        search.debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .map { it.trim() }
            .distinctUntilChanged()
            .filter { it.isNotEmpty() }
            .switchMap { searchPayments(it) }
            .subscribe { apiResponse ->
                response.onNext(Unit)
                progress.onNext(false)
                if (apiResponse.resultCode == 0) {
                    searchPaymentsResultInteractor.update(apiResponse.getObject())
                } else {
                    try {
                        ErrorHandler.processErrors(apiResponse.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
            }
    }

    private fun searchPayments(query: String) = ApiProvider.generateCommonInfo().run {
        set("bankId", BanksHelper.getSelectedBankId().toString())
        set("search", query)
        ApiProvider.get(this).searchPayment(this)
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { progress.onNext(true) }
        .doOnError {
            progress.onNext(false)
            when (it) {
                is SocketTimeoutException -> customError.onNext(CustomRequestException(-505))
                is IOException -> network.onNext(true)
                else -> customError.onNext(CustomRequestException(-101))
            }
        }
        .onErrorResumeNext(Observable.empty())

    override fun searchChange(searchData: String) = search.onNext(searchData)

    /**
     * A blank query shows every entry; otherwise entries whose text contains it, ignoring case.
     */
    override fun selectItemsData(): LiveData<List<PaymentItem>> = Observable.combineLatest(
        searchResultListInteractor.get(), search
    ) { list, query ->
        val text = query.trim()
        val items: List<PaymentItem> =
            if (text.isEmpty()) list else list.filter { it.describe?.contains(text, true) == true }
        items
    }.toLiveData()

    override fun searchData(): LiveData<String> = search.toLiveData()

    override fun clickClearSearchButton() = search.onNext("")

    override val haveUnread: LiveData<Boolean>
        get() = haveUnreadNotificationsInteractor.get()

    override fun updateHaveUnread(haveUnread: Boolean) = haveUnreadNotificationsInteractor.update(haveUnread)

    override fun progressData(): LiveData<Boolean> = progress.toLiveData()

    override fun networkData(): LiveData<Boolean> = network.toLiveData()

    override fun customErrorData(): LiveData<CustomRequestException> = customError.toLiveData()

    override fun searchResultVisibility(): LiveData<Boolean> = search.map { it.isNotBlank() }.toLiveData()

    override fun response(): LiveData<Unit> = response.toLiveData()

    override fun searchPaymentsResultData(): LiveData<SearchPaymentsResult?> =
        LiveDataReactiveStreams.fromPublisher(
            searchPaymentsResultInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    private fun <T> Observable<T>.toLiveData(): LiveData<T> =
        LiveDataReactiveStreams.fromPublisher(toFlowable(BackpressureStrategy.LATEST))

    private companion object {
        const val SEARCH_DELAY_MS = 500L
    }
}
