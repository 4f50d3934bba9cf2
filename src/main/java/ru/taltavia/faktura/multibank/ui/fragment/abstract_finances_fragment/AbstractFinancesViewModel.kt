/*
 * Implements the finances view model by passing each call on to one of five interactors given in
 * the constructor; it keeps no state of its own. Only bonusBalanceData adapts data: it turns the
 * interactor's Rx source into LiveData for the UI.
 */
package ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import java.util.ArrayList

import ru.taltavia.faktura.multibank.executor.IGetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.TotalsInfo
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor

class AbstractFinancesViewModel(
    private val bonusBalanceInteractor: IBonusBalanceInteractor,
    private val accountListInteractor: IAccountListInteractor,
    private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
    private val getTokenForInvestInteractor: IGetTokenForInvestInteractor,
    private val productInfoInteractor: IProductInfoInteractor
) : IAbstractFinancesViewModel {
    /**
     * LATEST keeps only the newest balance when the observer falls behind. Every call wraps a new
     * LiveData, so a caller should observe one result rather than calling this again.
     */
    override fun bonusBalanceData(): LiveData<Double> {
        return LiveDataReactiveStreams.fromPublisher(
            bonusBalanceInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * Only forwards the list; any result reaches the UI through the interactor, not through this
     * method.
     */
    override fun updateAccountsList(accounts: ArrayList<Account>) {
        accountListInteractor.update(accounts)
    }

    override fun updateFinances() {
        getMyFinancesPageInteractor.update()
    }

    override fun getTokenForInvest() {
        getTokenForInvestInteractor.execute()
    }

    /**
     * The interactor's result is returned as is.
     */
    override fun updateProductInfo(productsInfo: ProductsInfo) =
        productInfoInteractor.updateProductInfo(productsInfo)

    override fun getAccountTotalsInfo(): TotalsInfo = productInfoInteractor.getAccountTotalsInfo()

    override fun getDepositTotalsInfo(): TotalsInfo = productInfoInteractor.getDepositTotalsInfo()
}
