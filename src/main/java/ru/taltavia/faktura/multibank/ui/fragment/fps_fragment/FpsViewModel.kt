/*
 * Adapts interactor streams to LiveData and passes update calls straight through to the matching
 * interactor. Only selectedBankData reads data; the other three methods write and return whatever
 * their interactor returns.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor

class FpsViewModel(
    private val bankInteractor: IBankInteractor,
    private val bankListInteractor: IBankListInteractor,
    private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
    private val defaultPayeeBank: IDefaultPayeeBank
) : IFpsViewModel {

    override fun selectedBankData(): LiveData<SelectItem> {
        // Each call builds a new LiveData over bankInteractor.get(); the LATEST strategy keeps
        // only the newest SelectItem when the subscriber falls behind.
        return LiveDataReactiveStreams.fromPublisher(
            bankInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun updateBankList(banks: List<SelectItem>) = bankListInteractor.update(banks)
    override fun updateGetMyFinancesPageData() = getMyFinancesPageInteractor.update()
    override fun updateDefaultPayeeBank(defaultPayeeBankName: String) =
        defaultPayeeBank.update(defaultPayeeBankName)
}
