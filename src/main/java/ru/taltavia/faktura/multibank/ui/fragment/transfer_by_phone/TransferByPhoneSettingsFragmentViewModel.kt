/*
 * Fetches the selected bank's alias on an IO thread and handles the reply on the main thread. A
 * resultCode of 0 stores the alias through aliasInteractor; other codes go to
 * ErrorHandler.processErrors. Any CustomRequestException thrown there, or delivered as a stream
 * error, is pushed to customError, which customErrorData exposes as LiveData. Each subscription is
 * kept in compositeDisposable.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Alias
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IAliasInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class TransferByPhoneSettingsFragmentViewModel(private val aliasInteractor: IAliasInteractor) :
    ITransferByPhoneSettingsFragmentViewModel {
    private val compositeDisposable = CompositeDisposable()

    private val customError = PublishSubject.create<CustomRequestException>()
    private val progress = PublishSubject.create<Boolean>()

    override fun getAlias() {
        val disposable = ApiProvider.get().getAlias(BanksHelper.getSelectedBankId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                run {
                    if (it.resultCode == 0) {
                        aliasInteractor.update(it.`object` as Alias)
                    } else {
                        // Only CustomRequestException is caught here; other exceptions from
                        // processErrors are not handled in this block.
                        try {
                            ErrorHandler.processErrors(it.raw)
                        } catch (e: CustomRequestException) {
                            customError.onNext(e)
                        }
                    }
                }
            }, { e ->
                if (e is CustomRequestException) customError.onNext(e)
            })
        compositeDisposable.add(disposable)
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        // PublishSubject keeps no value, so errors sent before the LiveData is observed are lost.
        // LATEST keeps only the newest one when the observer lags, and every call builds a new
        // LiveData.
        return LiveDataReactiveStreams.fromPublisher(
            customError
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }
}
