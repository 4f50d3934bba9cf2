/*
 * Typing goes into the search subject. One pipeline, started in init, waits for a pause, asks the
 * bank for the trimmed query, and stores the answer both in the payments result interactor and in
 * found, paired with its query. selectItemsData joins the stored entries, the live query and
 * found, so local matches update on every keystroke while bank results appear only for the query
 * they answer. Progress, network loss, server errors and the arrival of an answer are one-off
 * events on their own subjects, each exposed to the screen as LiveData.
 */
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
import android.net.Uri
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.model.Overlap
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * The app's own entries are filtered by the query at once; the bank is asked for templates and
 * services only once the user stops typing, and what it found for the query shown is listed after
 * the app's entries: a template opens its form, a service its payment.
 */
class SearchFragmentViewModel(
    private val searchResultListInteractor: ISearchResultListInteractor,
    private val searchPaymentsResultInteractor: ISearchPaymentsResultInteractor,
    private val haveUnreadNotificationsInteractor: IHaveUnreadNotificationsInteractor
) : ISearchFragmentViewModel {

    /**
     * Starts with an empty query, so combineLatest and the screen get a value at once.
     */
    private val search = BehaviorSubject.createDefault("")
    /**
     * Publish subjects carry one-off events, so an observer that was inactive when one fired never
     * gets it.
     */
    private val progress = PublishSubject.create<Boolean>()
    private val network = PublishSubject.create<Boolean>()
    private val customError = PublishSubject.create<CustomRequestException>()
    private val response = PublishSubject.create<Unit>()
    /**
     * The query the bank answered last and what it found.
     */
    private val found = BehaviorSubject.createDefault(Pair("", SearchPaymentsResult(null, null)))

    /**
     * For example, typing "ga" then "gas" within 500 ms sends only "gas"; "gas " typed afterwards
     * trims to the same query and is not sent again, and clearing the field sends nothing.
     */
    init {
        // The view model lives as long as the app, so this subscription is never disposed;
        // switchMap drops the answer to a query the user has already changed.
        search.debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .map { it.trim() }
            .distinctUntilChanged()
            .filter { it.isNotEmpty() }
            .switchMap { query -> searchPayments(query).map { Pair(query, it) } }
            .subscribe { (query, apiResponse) ->
                response.onNext(Unit)
                // The answer ends the progress that the request started in doOnSubscribe.
                progress.onNext(false)
                if (apiResponse.resultCode == 0) {
                    // Only a successful answer is stored, so a failed one leaves the previous
                    // results in place.
                    searchPaymentsResultInteractor.update(apiResponse.getObject())
                    found.onNext(Pair(query, apiResponse.getObject()))
                } else {
                    try {
                        // When processErrors throws, the server's error reaches the screen; if it
                        // returns, nothing is reported.
                        ErrorHandler.processErrors(apiResponse.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
            }
    }

    /**
     * Parameters are built on each request, so the bank selected at that moment is used.
     * onErrorResumeNext ends a failed request with no item, so the outer search pipeline, which
     * has no error handler, keeps running.
     */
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
            // SocketTimeoutException is itself an IOException, so it must be tested first to be
            // reported as a timeout rather than as a lost network.
            when (it) {
                is SocketTimeoutException -> customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                is IOException -> network.onNext(true)
                else -> customError.onNext(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE))
            }
        }
        .onErrorResumeNext(Observable.empty())

    override fun searchChange(searchData: String) = search.onNext(searchData)

    /**
     * A blank query shows every entry; otherwise entries whose text contains it, ignoring case.
     */
    override fun selectItemsData(): LiveData<List<PaymentItem>> = Observable.combineLatest(
        searchResultListInteractor.get(), search, found
    ) { list, query, answer ->
        val text = query.trim()
        // A new list, so adding bank results never touches the interactor's list; an entry with a
        // null describe never matches.
        val items = ArrayList<PaymentItem>(
            if (text.isEmpty()) list else list.filter { it.describe?.contains(text, true) == true })
        // Bank results show only for the query they answer: with results for "gas" and "gasp"
        // typed, only local matches show until the new answer comes.
        if (text.isNotEmpty() && answer.first == text) {
            answer.second.templates?.let { items.addAll(it) }
            answer.second.services?.forEach { items.add(serviceItem(it)) }
        }
        items as List<PaymentItem>
    }.toLiveData()

    /**
     * A found service as an entry that opens its payment through the service link.
     */
    private fun serviceItem(service: FoundService) = Overlap(
        service.name,
        Uri.parse("http://lp.bank.example/linksPage/service?serviceId=${service.serviceId}"),
        FakturaApp.getContext()!!.resources.getString(R.string.services)
    )

    /**
     * The behavior subject gives the current query to each new observer.
     */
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

    /**
     * LATEST keeps only the newest value when the LiveData cannot take it yet, and
     * LiveDataReactiveStreams subscribes only while the LiveData has active observers.
     */
    private fun <T> Observable<T>.toLiveData(): LiveData<T> =
        LiveDataReactiveStreams.fromPublisher(toFlowable(BackpressureStrategy.LATEST))

    private companion object {
        // The pause in typing, in milliseconds, before the bank is asked.
        const val SEARCH_DELAY_MS = 500L
    }
}
