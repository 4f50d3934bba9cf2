/*
 * Exposes the wallet settings of an IAndroidPayInteractor through the view-model interface. Every
 * property read calls the interactor again, with no caching.
 */
package ru.taltavia.faktura.multibank.api.tapandpay

import ru.taltavia.faktura.multibank.storage.IAndroidPayInteractor

class AndroidPayViewModel(val androidPayInteractor: IAndroidPayInteractor) :
    IAndroidPayViewModel {
    override val isNeedSecondInitPayApi: Boolean
        get() = androidPayInteractor.isNeedSecondInitPayApi()

    override val walletAppId: String
        get() = androidPayInteractor.getWalletAppId()

    override val walletProvider: String
        get() = androidPayInteractor.getWalletProvider()
}
