/*
 * Turns three interactor streams into LiveData for the intra settings screen and writes screen
 * data back through the same interactors. The product list keeps only the pay products whose id is
 * in the intra id list. The default-account stream emits the stored default whenever any of the
 * three sources emits. Both streams go through combineLatest, so nothing is emitted until every
 * source has produced at least one value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor

class IntraSettingsViewModel(
    private val intraDefaultAccountInteractor: IIntraDefaultAccountInteractor,
    private val accountListInteractor: IAccountListInteractor,
    private val intraAccountListInteractor: IIntraAccountListInteractor,
) : IIntraSettingsViewModel {

    override fun intraProductListData(): LiveData<PayProductsList> {
        return LiveDataReactiveStreams
            .fromPublisher(
                Observable.combineLatest(
                    accountListInteractor.get(),
                    intraAccountListInteractor.get()
                ) { accounts, intraAccount ->
                    val payProducts = AccountsListsHelper.getAccountsAndCards(accounts as ArrayList<Account>).products
                    val products: MutableList<PayProduct> = mutableListOf()
                    intraAccount.forEach { idProduct ->
                        payProducts.forEach { product ->
                            if (idProduct == product.productId)
                                products.add(product)
                        }
                    }
                    PayProductsList(products)
                }.toFlowable(BackpressureStrategy.LATEST)
            )
    }

    override fun intraDefaultAccountData(): LiveData<String> {
        return LiveDataReactiveStreams
            .fromPublisher(
                Observable.combineLatest(
                    intraDefaultAccountInteractor.get(),
                    accountListInteractor.get(),
                    intraAccountListInteractor.get()
                ) { defaultAccount, _, _ -> defaultAccount }
                .toFlowable(BackpressureStrategy.LATEST)
            )
    }

    override fun updateAccountsData(accounts: List<Account>) =
        accountListInteractor.update(accounts)

    override fun updateIntraDefaultAccount(defaultAccount: String) =
        intraDefaultAccountInteractor.update(defaultAccount)

    override fun updateIntraAccountList(accountList: List<String>) =
        intraAccountListInteractor.update(accountList)
}
