/*
 * Backs the phone-transfer alias screen. getAlias loads the alias from the API on an IO thread and
 * stores it through aliasInteractor, while failures and non-zero result codes go into customError
 * and each outcome clears progress. Every LiveData accessor builds a fresh stream from
 * aliasInteractor.get(), accountListInteractor.get() and the cardId and checkBoxValue subjects, so
 * screen state is recomputed whenever one of them emits. Streams that combine cardId or
 * checkBoxValue stay silent until selectCard and changeCheckboxValue have been called, because
 * combineLatest waits for every source.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.SocketTimeoutException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Alias
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAliasInteractor
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

class AliasFragmentViewModel(
    private val aliasInteractor: IAliasInteractor,
    private val accountListInteractor: IAccountListInteractor
) : IAliasFragmentViewModel {

    /**
     * Holds only getAlias subscriptions; onDestroy replaces it after disposing because a disposed
     * CompositeDisposable immediately disposes anything added later, which would cancel a getAlias
     * call made afterwards.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * PublishSubject delivers only events emitted after subscription, so an error or progress
     * value sent before the fragment observes the LiveData is lost.
     */
    private val customError = PublishSubject.create<CustomRequestException>()
    private val progress = PublishSubject.create<Boolean>()
    /**
     * BehaviorSubject replays the last selected product id to each new subscriber, so streams
     * built later still see the current selection.
     */
    private val cardId = BehaviorSubject.create<String>()
    private val checkBoxValue = BehaviorSubject.create<Boolean>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun getAlias() {
        val disposable = ApiProvider.get()
            .getAlias(BanksHelper.getSelectedBankId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // The spinner is cleared before the error is reported; onErrorResumeNext then
                // swaps the error for an empty stream, so the subscribe lambda, which has no error
                // callback, runs only for responses.
                progress.onNext(false)
                if (it is SocketTimeoutException) {
                    customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                } else {
                    customError.onNext(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE))
                }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe {
                // Result code 0 means success; the parsed object replaces the stored alias that
                // every accessor stream reads through aliasInteractor.get().
                if (it.resultCode == 0) {
                    aliasInteractor.update(it.getObject())
                } else {
                    try {
                        // Only a CustomRequestException thrown here is caught and forwarded to
                        // customError.
                        ErrorHandler.processErrors(it.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
                // Runs after both branches, so the spinner is cleared for success and
                // server-reported failure alike.
                progress.onNext(false)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Each call creates a new LiveData; BackpressureStrategy.LATEST keeps only the newest value if
     * the observer lags.
     */
    override fun aliasData(): LiveData<Alias> {
        return LiveDataReactiveStreams.fromPublisher(
            aliasInteractor
                .get()
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun progressData(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            progress
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun aliasProductListData(): LiveData<PayProductsList> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                accountListInteractor.get(),
                aliasInteractor.get(),
                BiFunction { accounts, alias ->
                    val accountsAndCards = AccountsListsHelper.getAccountsAndCards(accounts)
                    // Keeps listCard order: listCard ["A","B"] with products B, C, A gives [A, B];
                    // ids with no matching product are dropped.
                    val list = mutableListOf<PayProduct>()
                    alias.listCard.forEach { str ->
                        accountsAndCards.products.forEach {
                            if (str == it.productId) {
                                list.add(it)
                            }
                        }
                    }

                    // the active card is appended after the alias cards
                    val activeCard = alias.activeCard
                    // A card present in both listCard and activeCard is added once for each, e.g.
                    // activeCard "A" turns [A, B] into [A, B, A].
                    if (!activeCard.isNullOrEmpty())
                        for (cardOrAccount in accountsAndCards.products) {
                            if (activeCard == cardOrAccount.productId) {
                                list.add(cardOrAccount)
                            }
                        }
                    PayProductsList(list)
                }
            )
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return LiveDataReactiveStreams.fromPublisher(
            customError
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun infoBlockData(): LiveData<InfoBlock> {
        return LiveDataReactiveStreams.fromPublisher(
            aliasInteractor.get()
                .map { it.infoBlock }
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun aliasPhoneData(): LiveData<String> {
        return LiveDataReactiveStreams.fromPublisher(
            aliasInteractor.get()
                .map { it.phone }
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun agreementBlockVisibility(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                cardId,
                aliasInteractor.get(),
                BiFunction { innerCardId: String, alias: Alias ->
                    val hasAgreement = !alias.agreement.isNullOrEmpty()
                    // With an agreement and active card "X", selecting "X" gives false and
                    // selecting "Y" gives true; with no active card the result is true whenever an
                    // agreement exists.
                    val noActiveCard = alias.activeCard.isNullOrEmpty()
                    val isNewCardId = innerCardId != alias.activeCard

                    hasAgreement && (noActiveCard || isNewCardId)
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * True when the selection differs from the active card, which includes every case where
     * activeCard is null.
     */
    override fun isEditableScenarioData(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                cardId,
                aliasInteractor.get(),
                BiFunction { innerCardId: String, alias: Alias ->
                    innerCardId != alias.activeCard
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * An empty id is accepted and makes aliasButtonEnable emit false.
     */
    override fun selectCard(productId: String) {
        cardId.onNext(productId)
    }

    /**
     * checkBoxValue must have emitted even when no agreement requires the checkbox, because
     * combineLatest waits for all three sources.
     */
    override fun aliasButtonEnable(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                cardId,
                checkBoxValue,
                aliasInteractor.get(),
                Function3 { innerCardId: String,
                            innerCheckBoxValue: Boolean,
                            alias: Alias ->
                    if (alias.agreement.isNullOrEmpty()) innerCardId.isNotEmpty()
                    else innerCardId.isNotEmpty() && innerCheckBoxValue
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * Matches isEditableScenarioData except when activeCard and the selection are both empty,
     * where this gives true.
     */
    override fun aliasButtonVisibility(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                cardId, aliasInteractor.get(),
                BiFunction { innerCardId: String, alias: Alias ->
                    (alias.activeCard.isNullOrEmpty() || innerCardId != alias.activeCard)
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun changeCheckboxValue(checked: Boolean) {
        checkBoxValue.onNext(checked)
    }

    /**
     * Active "X" with selection "Y" gives true; selecting "X" or "" gives false, as does having no
     * active card.
     */
    override fun aliasCancelButtonVisibility(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                cardId, aliasInteractor.get(),
                BiFunction { innerCardId: String, alias: Alias ->
                    innerCardId.isNotEmpty() &&
                            innerCardId != alias.activeCard &&
                            (alias.activeCard != null && alias.activeCard!!.isNotEmpty())
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * The opposite case to the cancel button: true only when the selection is the existing
     * non-empty active card.
     */
    override fun aliasDisableButtonVisibility(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                cardId, aliasInteractor.get(),
                BiFunction { innerCardId: String, alias: Alias ->
                    (!alias.activeCard.isNullOrEmpty() && innerCardId == alias.activeCard)
                })
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * Same listCard matching as aliasProductListData but without activeCard: true only if at least
     * one listCard id matches a product.
     */
    override fun accountCanClickable(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                accountListInteractor.get(),
                aliasInteractor.get(),
                BiFunction { accounts, alias ->
                    val accountsAndCards = AccountsListsHelper.getAccountsAndCards(accounts)
                    val list = mutableListOf<PayProduct>()
                    alias.listCard.forEach { str ->
                        accountsAndCards.products.forEach {
                            if (str == it.productId) {
                                list.add(it)
                            }
                        }
                    }
                    list.isNotEmpty()
                }
            )
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * A non-empty id means a card is already active, so the action counts as editing; an empty id
     * counts as a first connection.
     */
    override fun getAnalyticsActionCardActivate(activeCardId: String): Analytics.ACTION {
        return if (activeCardId.isNotEmpty())
            Analytics.ACTION.EDITING
        else
            Analytics.ACTION.CONNECTION
    }
}
