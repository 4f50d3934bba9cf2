/*
 * Shows the accounts and cards registered for the sbpay feature, pairing each registered account
 * with its matching product. The screen observes three LiveData streams: the paired list, a
 * progress flag and custom errors. getForm requests the form for the selected bank and stores a
 * successful result in the form interactor. That store makes the combined list stream emit again,
 * which also sends progress false. The request subscriptions live in a composite disposable that
 * is renewed on destroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.LiveDataReactiveStreams.fromPublisher
import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.net.SocketTimeoutException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class FpsSbpayAccountManagementFragmentViewModel(
        private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
        private val fpsSbpayFormInteractor: IFpsSbpayAccountManagementFormInteractor
) : IFpsSbpayAccountManagementFragmentViewModel {

    /**
     * Holds only the getForm request subscriptions; the LiveData streams are not added here.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Publish subjects do not replay, so an error or progress value sent before the LiveData has
     * an active observer is lost.
     */
    private var customError = PublishSubject.create<CustomRequestException>()
    private var progress = PublishSubject.create<Boolean>()

    override fun onDestroy() {
        // Replaced after disposing because a disposed CompositeDisposable would dispose anything
        // added later, which would break later getForm calls.
        compositeDisposable.dispose(); compositeDisposable = CompositeDisposable()
    }

    override fun updateAccountsData(accounts: List<Account>) = fpsSettingsAccountListInteractor.update(accounts)

    /**
     * combineLatest emits only after both the account list and the form have emitted once, then
     * again whenever either changes.
     */
    override fun listData() = fromPublisher(Observable.combineLatest(
            fpsSettingsAccountListInteractor.get(),
            fpsSbpayFormInteractor.get(),
            BiFunction { accounts: List<Account>, fpsSbpayForm: FpsSbpayForm ->
                progress.onNext(false)
                // The interactor must emit an ArrayList here, or this cast throws inside the
                // stream.
                val cardsAndAccountsList = AccountsListsHelper.getAccountsAndCards(accounts as ArrayList<Account>)
                val list = arrayListOf<Pair<PayProduct, RegisteredAccount>>()
                // Output follows the order of registeredAccounts; a registered account whose
                // accountId matches no productId is dropped, and a null registeredAccounts gives
                // an empty list.
                fpsSbpayForm.registeredAccounts?.forEach { account ->
                    cardsAndAccountsList.products.forEach {
                        if (account.accountId == it.productId) list.add(it to account)
                    }
                }
                list.toList()
            }).toFlowable(LATEST))

    override fun progressData() = progress.toFlowable(LATEST).run { fromPublisher(this) }

    override fun customErrorData() = customError.toFlowable(LATEST).run { fromPublisher(this) }

    override fun getForm() {
        // The common request info gets the selected bank id added before it builds the request.
        compositeDisposable.add(ApiProvider.generateCommonInfo().run {
            set("bankId", BanksHelper.getSelectedBankId().toString())
            ApiProvider.get(this).getFpsSbpayAccountForm(this)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    progress.onNext(false)
                    // A timeout maps to ErrorHandler.TIMEOUT_EXCEPTION; any other failure maps to
                    // code -101.
                    if (it is SocketTimeoutException)
                        customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                    else customError.onNext(CustomRequestException(-101))
                }.onErrorResumeNext(Observable.empty())
                .subscribe { response ->
                    if (response.resultCode == 0) {
                        // Updating the form interactor makes listData recombine and refresh the
                        // screen.
                        fpsSbpayFormInteractor.update(response.getObject() as FpsSbpayForm)
                    } else try {
                        // Non-zero result codes go to processErrors, and any
                        // CustomRequestException it throws is published to customError.
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                })
    }
}
