/*
 * Builds the two LiveData streams the account-settings screen observes from three interactors. The
 * product list joins the settings account list with a list of product ids and keeps only the
 * products whose id appears there. The default account is re-emitted whenever any of the three
 * sources emits. updateAccountsData writes to the same settings interactor that both streams read
 * from.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor

class FpsCustomizationFragmentViewModel(
    private val fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
    private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
    private val fpsAccountListInteractor: IFpsAccountListInteractor,
) : IFpsCustomizationFragmentViewModel {

    override fun fpsProductListData(): LiveData<PayProductsList> {
        // combineLatest emits only after both sources have emitted once, then again on every later
        // emission from either one.
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                fpsSettingsAccountListInteractor.get(),
                fpsAccountListInteractor.get()
            ) { accounts: List<Account?>, accountsAuxInfo: List<String?> ->
                val accountsRaw = AccountsListsHelper.getAccountsAndCards(accounts as ArrayList<Account>)
                val products = ArrayList<PayProduct>()
                // Output order follows accountsAuxInfo, and a repeated id adds its product again;
                // for example, ids [A, C] over products [A, B, C] give [A, C].
                for (s in accountsAuxInfo) {
                    for (p in accountsRaw.getProducts()!!) {
                        if (s == p.getProductId()) products.add(p)
                    }
                }
                PayProductsList(products)
            }.toFlowable(BackpressureStrategy.LATEST)
        )
    }


    override fun fpsDefaultAccountData(): LiveData<String> {
        // The two list values are ignored; they are combined so the default value is emitted again
        // whenever either list changes.
        return LiveDataReactiveStreams.fromPublisher(
            Observable.combineLatest(
                fpsDefaultAccountInteractor.get(),
                fpsSettingsAccountListInteractor.get(),
                fpsAccountListInteractor.get()
            ) { defaultAccount: String, _: List<Account?>?, _: List<String?>? -> defaultAccount }.toFlowable(
                BackpressureStrategy.LATEST
            )
        )
    }

    override fun updateAccountsData(arrayList: ArrayList<Account>) {
        fpsSettingsAccountListInteractor.update(arrayList)
    }
}
