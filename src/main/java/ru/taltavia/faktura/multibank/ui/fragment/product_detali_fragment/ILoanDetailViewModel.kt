/*
 * Contract for finding an account that matches a given string, or null when none does.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import ru.taltavia.faktura.multibank.model.Account

interface ILoanDetailViewModel {

    fun getRepayAccount(repayAccountName: String): Account?

}
