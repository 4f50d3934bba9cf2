/*
 * Contract for the finances screen: a live bonus balance, update triggers that return nothing, and
 * direct getters for account and deposit totals.
 */
package ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment

import androidx.lifecycle.LiveData

import java.util.ArrayList

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.TotalsInfo

interface IAbstractFinancesViewModel {
    fun bonusBalanceData(): LiveData<Double>
    fun updateAccountsList(accounts: ArrayList<Account>)
    fun updateFinances()
    fun getTokenForInvest()
    fun updateProductInfo(productsInfo: ProductsInfo)
    fun getAccountTotalsInfo(): TotalsInfo
    fun getDepositTotalsInfo(): TotalsInfo
}
