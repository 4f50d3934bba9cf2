/*
 * Loads the Me2Me default account form with RxJava and spreads it into shared interactors, from
 * which every LiveData here is derived. getForm fetches on an io thread and on success writes the
 * bank list, the chosen banks and the whole form into their interactors; failures go out through
 * customError. The member id from a link is matched against the bank list to pick a bank for the
 * dialog. updateSelectedBanks appends search picks without duplicates.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Transformations
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.net.SocketTimeoutException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * The form's banks feed the bank list the bank search screen offers, and the banks chosen there
 * come back through the selected bank list interactor.
 */
class Me2MeSetDefAccountFragmentViewModel(
    private val bankListInteractor: IBankListInteractor,
    private val selectedBankListInteractor: ISelectedBankListInteractor,
    private val me2MeSetDefAccFormInteractor: IMe2MeSetDefAccFormInteractor,
    private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
    private val me2MeMemberIdIntractor: IMe2MeMemberIdIntractor
) : IMe2MeSetDefAccountFragmentViewModel {

    /**
     * A var because onDestroy replaces it; getForm adds its subscription to whichever instance is
     * current.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * PublishSubjects replay nothing, so an error or progress value emitted while no LiveData
     * observes them is never seen.
     */
    private val customError = PublishSubject.create<CustomRequestException>()
    private val progress = PublishSubject.create<Boolean>()

    override fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added later, so a fresh one is made.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun getForm() {
        val params = ApiProvider.generateCommonInfo()
        // Asks for the form of the bank selected in BanksHelper, sent as its id's string.
        params["bankId"] = BanksHelper.getSelectedBankId().toString()
        compositeDisposable.add(ApiProvider.get(params).getMe2MeSetDefAccForm(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                progress.onNext(false)
                customError.onNext(CustomRequestException(if (it is SocketTimeoutException) ErrorHandler.TIMEOUT_EXCEPTION else -101))
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe { response ->
                if (response.resultCode == 0) {
                    val form = response.getObject()
                    // Written bank list first, then the chosen banks, then the whole form that
                    // formData and infoBlockData read.
                    bankListInteractor.update(form.banks)
                    selectedBankListInteractor.update(form.selectedBanks)
                    me2MeSetDefAccFormInteractor.update(form)
                } else {
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
                progress.onNext(false)
            })
    }

    override fun updateMemberId(memberId: String) = me2MeMemberIdIntractor.update(memberId)

    /**
     * An empty member id matches no bank, so the onboarding dialog is not offered again.
     */
    override fun clearMemberId() = me2MeMemberIdIntractor.update("")

    /**
     * Each call builds a new LiveData over the interactor's stream.
     */
    override fun accountsData(): LiveData<List<Account>> = fpsSettingsAccountListInteractor.get().toLiveData()

    override fun updateAccountsData(accounts: ArrayList<Account>) = fpsSettingsAccountListInteractor.update(accounts)

    override fun formData(): LiveData<Me2MeSetDefAccForm> = me2MeSetDefAccFormInteractor.get().toLiveData()

    /**
     * A null form, or one without an info block, maps to null.
     */
    override fun infoBlockData(): LiveData<InfoBlock> = Transformations.map(formData()) { it?.infoBlock }

    /**
     * The bank whose id is the member id a link asked for, once the form's banks are known; null
     * when there is none.
     */
    override fun showDialogData(): LiveData<SelectItem> = Transformations.map(
        Observable.combineLatest(me2MeMemberIdIntractor.get(), bankListInteractor.get()) { memberId, banks ->
            banks.filter { memberId.isNotEmpty() && it.id == memberId }
        }.toLiveData()
    ) { it.firstOrNull() }

    override fun updateSelectedBanks(selectItem: SelectItem) {
        // Works on a copy of the current list, where no list counts as empty, and a bank whose id
        // is already there is not added again. For example, [A, B] plus B stays [A, B], and plus C
        // becomes [A, B, C].
        val banks = ArrayList(selectedBankListInteractor.value() ?: emptyList())
        if (banks.none { it.id == selectItem.id }) banks.add(selectItem)
        selectedBankListInteractor.update(banks)
    }

    override fun selectedBanksData(): LiveData<List<SelectItem>> = selectedBankListInteractor.get().toLiveData()

    /**
     * True once at least one bank is chosen.
     */
    override fun listVisibility(): LiveData<Boolean> = selectedBankListInteractor.get().map { it.isNotEmpty() }.toLiveData()

    override fun progressData(): LiveData<Boolean> = progress.toLiveData()

    override fun customErrorData(): LiveData<CustomRequestException> = customError.toLiveData()

    /**
     * LATEST keeps only the newest value when the LiveData falls behind. fromPublisher subscribes
     * while the LiveData is active and cancels when it is not.
     */
    private fun <T> Observable<T>.toLiveData(): LiveData<T> =
        LiveDataReactiveStreams.fromPublisher(toFlowable(BackpressureStrategy.LATEST))
}
