/*
 * Implements the repay-account lookup by searching the accounts held by the injected product info
 * interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor

class LoanDetailViewModel(private val productInfoInteractor: IProductInfoInteractor) :
    ILoanDetailViewModel {

    /**
     * Compares the argument with each account's number, not a name; gives null when the interactor
     * has no value, no accounts or no match, and the first match if several share the number.
     */
    override fun getRepayAccount(repayAccountName: String): Account? =
        productInfoInteractor.value()
            ?.accounts
            ?.firstOrNull { it.number == repayAccountName }

}
