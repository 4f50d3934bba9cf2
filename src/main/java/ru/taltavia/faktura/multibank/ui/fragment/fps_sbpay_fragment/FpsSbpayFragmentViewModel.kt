/*
 * Requests the Fps Sbpay form from the API and stores a successful result through the form
 * interactor. It exposes the interactor's stream, together with local progress, error and account
 * subjects, as LiveData. getForm only writes into the interactor, while formData, infoBlockData,
 * timeData and productListData read back from its get() stream. productListData also needs
 * updateAccountsData to have been called at least once, because combineLatest waits for both
 * sources. Network subscriptions live in one CompositeDisposable that onDestroy disposes and
 * replaces.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.SocketTimeoutException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * @description Реализация:
 * 1) Подписка на события с сервера в `getForm`
 * 2) Сохранение полученной формы через `IFpsSbpayFormInteractor`
 * 3) Обновление `LiveData` через `LiveDataReactiveStreams.fromPublisher`
 */
open class FpsSbpayFragmentViewModel(private val fpsSbpayFormInteractor: IFpsSbpayFormInteractor) :
    IFpsSbpayFragmentViewModel {

    /**
     * This is a var because a disposed CompositeDisposable immediately disposes anything added
     * later. Swapping in a fresh one lets getForm work again after onDestroy.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * A PublishSubject does not replay, so observers attached after an error miss it.
     */
    private val customError: PublishSubject<CustomRequestException> = PublishSubject.create()

    private val progress: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * A BehaviorSubject keeps the last list, so a new productListData subscriber gets it at once.
     */
    private val accountList: BehaviorSubject<List<Account>> = BehaviorSubject.create()

    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Progress is set to false after a success, a server error result or a transport error; this
     * method never emits true.
     */
    override fun getForm() {
        val params = ApiProvider.generateCommonInfo()
        params["bankId"] = BanksHelper.getSelectedBankId().toString()
        val request = ApiProvider.get(params).getFpsSbpayForm(params)
        // doOnError reports the failure, then onErrorResumeNext ends the stream quietly, so the
        // subscribe lambda, which has no error callback, never sees an error.
        compositeDisposable.add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e ->
                progress.onNext(false)
                // Timeouts map to ErrorHandler.TIMEOUT_EXCEPTION, and every other transport
                // failure maps to code -101.
                if (e is SocketTimeoutException) {
                    customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                } else {
                    customError.onNext(CustomRequestException(-101))
                }
            }.onErrorResumeNext(Observable.empty())
            .subscribe { response ->
                if (response.resultCode == 0) {
                    // The form is not returned. Pushing it into the interactor is what updates
                    // every LiveData built on fpsSbpayFormInteractor.get().
                    val form = response.getObject()
                    fpsSbpayFormInteractor.update(form)
                } else {
                    // Only a CustomRequestException thrown by processErrors is forwarded to
                    // customError.
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
                progress.onNext(false)
            }
        )
    }

    override fun updateAccountsData(accounts: ArrayList<Account>) {
        accountList.onNext(accounts)
    }

    override fun infoBlockData(): LiveData<InfoBlock?> {
        val fromPublisher = fpsSbpayFormInteractor.get()
            .map { it.infoBlock }
            .toFlowable(BackpressureStrategy.LATEST)
        // Each call builds a new LiveData with its own upstream subscription.
        return LiveDataReactiveStreams.fromPublisher(fromPublisher)
    }

    override fun progressData(): LiveData<Boolean> {
        // LATEST keeps only the newest value when the observer falls behind.
        return LiveDataReactiveStreams.fromPublisher(progress.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return LiveDataReactiveStreams.fromPublisher(customError.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun formData(): LiveData<FpsSbpayForm?> {
        val fromPublisher = fpsSbpayFormInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        return LiveDataReactiveStreams.fromPublisher(fromPublisher)
    }

    override fun productListData(): LiveData<PayProductsList> {
        val fromPublisher = Observable.combineLatest(accountList,
            fpsSbpayFormInteractor.get()) { accounts, fpsSbpayForm ->
            val accountsAndCards = AccountsListsHelper.getAccountsAndCards(
                accounts as ArrayList<Account>)
            val list = ArrayList<PayProduct>()
            // The result follows the order of accountsToAdd. For ids [b, a] with products a and b,
            // the list is [b, a]. Ids with no matching product are skipped, and a repeated id adds
            // its product twice.
            for (s in fpsSbpayForm.accountsToAdd) {
                for (product in accountsAndCards.products) {
                    if (s == product.productId) {
                        list.add(product)
                    }
                }
            }
            PayProductsList(list)
        }
            .toFlowable(BackpressureStrategy.LATEST)
        return LiveDataReactiveStreams.fromPublisher(fromPublisher)
    }

    /**
     * Emits the form's time value each time the interactor emits a form.
     */
    override fun timeData(): LiveData<Int?> {
        val fromPublisher = fpsSbpayFormInteractor.get()
            .map { it.time }
            .toFlowable(BackpressureStrategy.LATEST)
        return LiveDataReactiveStreams.fromPublisher(fromPublisher)
    }
}
