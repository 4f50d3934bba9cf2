/*
 * View model for a request screen that loads a request form from the API and exposes its state as
 * LiveData built from Rx streams. getMe2MeRequestForm writes the result into the form, bank list
 * and default payee interactors, and fpsFormData and infoBlockData read the form back from that
 * interactor. Errors and progress travel through PublishSubjects, which keep no value for late
 * observers. Amount and message input feed BehaviorSubjects that, together with the selected bank,
 * decide whether the request button is enabled. onDestroy cancels pending work and clears the
 * inputs, leaving the instance usable again.
 */
package ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.SocketTimeoutException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class Me2MeRequestFragmentViewModel constructor(
    private val bankInteractor: IBankInteractor,
    private val bankListInteractor: IBankListInteractor,
    private val me2MeRequestFormInteractor: IMe2MeRequestFormInteractor,
    private val defaultPayeeBank: IDefaultPayeeBank
) : IMe2MeRequestFragmentViewModel {

    /**
     * Holds the form request subscription; replaced in onDestroy because a disposed
     * CompositeDisposable would dispose anything added afterwards at once.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var customError: PublishSubject<CustomRequestException>
    private var progress: PublishSubject<Boolean>
    /**
     * Behavior subjects replay the latest input, so a new button-state observer receives the
     * current amount and message after the initial empty values.
     */
    private var amount: BehaviorSubject<String>
    private var message: BehaviorSubject<String>

    /**
     * Emitting empty strings resets the button-state inputs, so current and later observers see a
     * blank form instead of the previous entries.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()

        amount.onNext("")
        message.onNext("")
    }

    override fun selectedBankData(): LiveData<SelectItem> {
        return bankInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun getMe2MeRequestForm() {
        // Starts from the common request parameters and adds the currently selected bank's id.
        val map = ApiProvider.generateCommonInfo()
        map["bankId"] = BanksHelper.getSelectedBankId().toString()

        val subscription =
            ApiProvider.get(map).getMe2MeRequestForm(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Any error stops progress and becomes a CustomRequestException: a timeout
                    // maps to ErrorHandler.TIMEOUT_EXCEPTION and anything else to code -101.
                    // onErrorResumeNext then completes the stream quietly, so subscribe needs no
                    // error handler.
                    progress.onNext(false)
                    if (it is SocketTimeoutException) {
                        customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                    } else {
                        customError.onNext(CustomRequestException(-101))
                    }
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe { response ->
                    if (response.resultCode == 0) {
                        val fpsForm = response.`object` as Me2MeRequestForm
                        me2MeRequestFormInteractor.update(fpsForm)
                        bankListInteractor.update(fpsForm.payerBanks)
                        // Each freshly loaded form resets the stored default payee bank to an
                        // empty string.
                        defaultPayeeBank.update("")
                    } else {
                        try {
                            ErrorHandler.processErrors(response.raw)
                        } catch (e: CustomRequestException) {
                            customError.onNext(e)
                        }
                    }
                    // Reached on both the success and the server-error branch, so a handled
                    // response ends progress.
                    progress.onNext(false)
                }
        compositeDisposable.add(subscription)
    }

    override fun fpsFormData(): LiveData<Me2MeRequestForm> {
        return me2MeRequestFormInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun progressData(): LiveData<Boolean> {
        // A PublishSubject keeps no value, so an observer attached after an emission misses it.
        return progress.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun me2MeRequestFragmentButtonEnable(): LiveData<Boolean> {
        // startWith gives both inputs an initial empty value, so combineLatest can emit before the
        // user types, but it still waits for the first bank value. Example: a non-empty bank name,
        // amount "100" and a 141-character message give false.
        return Observable.combineLatest(
            bankInteractor.get(),
            amount.startWith(""),
            message.startWith("")
        )
        { bankValue, amount, message ->
            bankValue.name.isNotEmpty() &&
                    amount.isNotEmpty() &&
                    message.length <= 140
        }.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    /**
     * Assigns the subjects that the declarations above leave without a value; this runs during
     * construction, before any override can be called.
     */
    init {
        customError = PublishSubject.create()
        progress = PublishSubject.create()
        amount = BehaviorSubject.create()
        message = BehaviorSubject.create()
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return customError.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun infoBlockData(): LiveData<InfoBlock?> {
        // Maps each stored form to its info block, so observers follow the most recently stored
        // form.
        return me2MeRequestFormInteractor.get()
            .map { it.infoBlock }
            .toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun amountChange(amountValue: String) {
        amount.onNext(amountValue)
    }

    override fun messageChange(messageValue: String) {
        message.onNext(messageValue)
    }
}
