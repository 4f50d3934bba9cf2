/*
 * Presents the main page's data as LiveData and forwards page updates to the interactors. Most
 * getters wrap an interactor's Rx stream with LiveDataReactiveStreams and LATEST backpressure, and
 * each call builds a new LiveData. Documents to sign are fetched on an IO coroutine and stored
 * through docToSignListInteractor. needToPayLoan rebuilds the list of loans and cards with a
 * payment due soon whenever updateNotifications fires, leaving out products passed to
 * addHiddenPayLoanProducts. updateNotificationEvent is a PublishSubject that does not replay, so
 * the LiveData from needToPayLoan must be observed before updateNotifications is called.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IEventInvestIntractor
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.IPromoItemInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class MainPageViewModel(
    private val storiesListInteractor: IStoriesListInteractor,
    private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
    private val accountListInteractor: IAccountListInteractor,
    private val bonusTotalInteractor: IBonusTotalInteractor,
    private val notesInteractor: INotesInteractor,
    private val docToSignListInteractor: IDocToSignListInteractor,
    private val eventInvestIntractor: IEventInvestIntractor,
    private val promoItemInteractor: IPromoItemInteractor,
    private val eventUpdateFinanceInteractor: IEventUpdateFinanceInteractor,
    private val productInfoInteractor: IProductInfoInteractor,
    private val haveUnreadNotificationsInteractor: IHaveUnreadNotificationsInteractor,
    private val loginSwitchedToPushInteractor: LoginSwitchedToPushInteractor,
) : IMainPageViewModel {

    companion object {
        /**
         * 3 × 24 × 60 × 60 × 1000 = 259,200,000 milliseconds, passed as pInterval to
         * TimeUtils.isIntervalLessThen when checking how close a payment date is to dateNow.
         */
        private const val INTERVAL_THREE_DAYS = 259200000L
    }

    private var compositeDisposable = CompositeDisposable()

    /**
     * Used only as a trigger for needToPayLoan; an emission with no subscriber is lost.
     */
    private var updateNotificationEvent: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Products the user has hidden from the pay-loan list, matched with Product equality. Entries
     * are only ever added, and a list already emitted does not change, so a new entry shows up on
     * the next rebuild.
     */
    private val hiddenPayLoanProducts = arrayListOf<Product>()
    /**
     * Holds the running document fetch so that a new getDocumentsResponse call can cancel it
     * first.
     */
    private var getDocumentsToSignJob: Job? = null

    private var event: PublishSubject<Unit> = PublishSubject.create()

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so a new one
     * replaces it.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun updateStoriesList(stories: List<Story>) =
        storiesListInteractor.update(stories)

    /**
     * The LiveData subscribes to the interactor only while it has active observers; LATEST keeps
     * only the newest value when the consumer falls behind.
     */
    override fun getStoriesListData(): LiveData<List<Story>> =
        LiveDataReactiveStreams.fromPublisher(
            storiesListInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    override fun bonusTotalData(): LiveData<BonusTotal> {
        return LiveDataReactiveStreams.fromPublisher(
            bonusTotalInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun needGetMyFinancesPageData(): LiveData<Unit> =
        LiveDataReactiveStreams.fromPublisher(
            getMyFinancesPageInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    override fun updateAccounts(accounts: ArrayList<Account>?) =
        accountListInteractor.update(accounts)

    override fun createSubscriptionNotes(subscriptionChargeList: ArrayList<SubscriptionCharges>?) =
        notesInteractor.createSubscriptionNotes(subscriptionChargeList)


    override fun getDocumentsForSignList() = event.onNext(Unit)
    override fun documentsToSignData(): LiveData<ArrayList<DocToSign>> =
        LiveDataReactiveStreams.fromPublisher(
            docToSignListInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    /**
     * The coroutine runs in a CoroutineScope created for this call and tied to no lifecycle, so
     * only the cancel on the next call stops it.
     */
    override fun getDocumentsResponse() {
        getDocumentsToSignJob?.cancel()
        getDocumentsToSignJob =
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The common request fields are extended with the selected bank id, and the
                    // same map picks the API instance and serves as the request parameters.
                    val map = ApiProvider.generateCommonInfo()
                    map["bankId"] = BanksHelper.getSelectedBankId().toString()

                    val response =
                        ApiProvider[map].getDocsToSign(map)
                    // A resultCode of 0 means success: the documents are pushed to the interactor
                    // and the app-wide flag is set. Any other code goes to ErrorHandler.
                    if (response.resultCode == 0) {
                        docToSignListInteractor.update(response.`object`.documents)
                        FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = true
                    } else {
                        try {
                            // A CustomRequestException thrown by processErrors is logged and not
                            // rethrown, so the coroutine ends quietly.
                            ErrorHandler.processErrors(response.raw)
                        } catch (e: CustomRequestException) {
                            FakturaLog.d("OkHttp", "MainPageViewModel ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    // A cancellation caused by the next getDocumentsResponse call lands here and
                    // is ignored. Any other failure, such as a network error, is only logged, and
                    // the stored documents stay as they were.
                    when (e) {
                        is CancellationException -> {
                            //just catch finish job
                        }
                        else -> FakturaLog.d("OkHttp", "MainPageViewModel ${e.message}")
                    }
                }
            }
    }

    /**
     * Pushes an empty list so observers of documentsToSignData see no documents.
     */
    override fun makeEmptyDocumentsList() = docToSignListInteractor.update(arrayListOf())

    override fun eventUpdateFinances(): LiveData<Unit> =
        LiveDataReactiveStreams.fromPublisher(
            eventUpdateFinanceInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    override fun updateProductInfo(productsInfo: ProductsInfo) =
        productInfoInteractor.update(productsInfo)

    /**
     * The outer switchMap drops the previous productInfo subscription on each trigger, and each
     * productInfo emission builds a fresh list from three sources: productInfo.loans, each
     * account's loan, and the cards under each account's limits. The inner switchMap only wraps
     * the list in Observable.just, so it acts as a map.
     */
    override fun needToPayLoan(dateNow: String): LiveData<ArrayList<Product>> {
        val flowable = updateNotificationEvent
            .switchMap {
                productInfoInteractor.get().switchMap { productInfo ->
                    val list = arrayListOf<Product>()
                    productInfo.loans.forEach {
                        // Null amounts count as 0. For example, a loan with paymentAmount 1500, a
                        // non-empty next payment date within the interval, a nextPayment amount of
                        // 1500 and no hidden match is added. A loan with paymentAmount null is
                        // skipped.
                        if ((it.paymentAmount ?: .0) > 0 && !it.nextPayment?.date.isNullOrEmpty()) {
                            if (TimeUtils.isIntervalLessThen(
                                    fromDate = it.nextPayment?.date,
                                    toDate = dateNow,
                                    pInterval = INTERVAL_THREE_DAYS
                                )
                            ) {
                                if (hiddenPayLoanProducts.none { hiddenProduct -> it == hiddenProduct }) {
                                    if ((it.nextPayment?.amount ?: .0) > 0) {
                                        list.add(it)
                                    }
                                }
                            }
                        }
                    }
                    // accounts may be null, which skips the account loans and all cards.
                    productInfo.accounts?.forEach { account ->
                        if (account.loan != null && account.loan.paymentAmount != null) {
                            // Same rules as for productInfo.loans, applied to the loan attached to
                            // the account.
                            if ((account.loan.paymentAmount ?: .0) > 0 && !account.loan.nextPayment?.date.isNullOrEmpty()) {
                                if (TimeUtils.isIntervalLessThen(
                                        fromDate = account.loan.nextPayment?.date,
                                        toDate = dateNow,
                                        pInterval = INTERVAL_THREE_DAYS
                                    )
                                ) {
                                    if (hiddenPayLoanProducts.none { hiddenProduct ->
                                            account.loan == hiddenProduct
                                        }) {
                                        if ((account.loan.nextPayment?.amount ?: .0) > 0) {
                                            list.add(account.loan)
                                        }
                                    }
                                }
                            }
                        }
                        // Cards are kept when their account has a loan or any code equals
                        // "DOG_CRLIMIT". The paymentAmount and empty-date checks from the loops
                        // above are not applied here, and a card whose account has no loan is
                        // skipped.
                        account.limits.forEach { limit ->
                            limit.cards.filter {
                                it.account.loan != null || it.codes?.any { code ->
                                    code.code.equals("DOG_CRLIMIT")
                                } == true
                            }.forEach {
                                if (it.account.loan != null && TimeUtils.isIntervalLessThen(
                                        fromDate = it.account.loan?.nextPayment?.date,
                                        toDate = dateNow,
                                        pInterval = INTERVAL_THREE_DAYS
                                    )
                                ) {
                                    if (hiddenPayLoanProducts.none { hiddenProduct ->
                                            it == hiddenProduct
                                        }) {
                                        // A missing next payment amount counts as 0, so such a
                                        // card is not added.
                                        if ((it.account.loan?.nextPayment?.amount ?: .0) > 0) {
                                            list.add(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A new list is emitted on each rebuild. When nothing matches, it is an empty
                    // list, not a missing value.
                    return@switchMap Observable.just(list)
                }
            }.toFlowable(BackpressureStrategy.LATEST)
        return LiveDataReactiveStreams.fromPublisher(flowable)
    }

    /**
     * The same product can be added more than once. It is left out starting with the next list
     * rebuilt by updateNotifications or by a new productInfo emission.
     */
    override fun addHiddenPayLoanProducts(hiddenProduct: Product) {
        hiddenPayLoanProducts.add(hiddenProduct)
    }

    /**
     * Restarts needToPayLoan's computation against the latest product info.
     */
    override fun updateNotifications() = updateNotificationEvent.onNext(Unit)

    /**
     * The interactor already returns LiveData, so it is handed on unchanged.
     */
    override fun getHaveUnread(): LiveData<Boolean> {
        return haveUnreadNotificationsInteractor.get()
    }

    override fun updateHaveUnread(haveUnread: Boolean) {
        haveUnreadNotificationsInteractor.update(haveUnread)
    }

    override fun getSwitchedToPush(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(loginSwitchedToPushInteractor.get().toFlowable())
    }
}
