/*
 * Picks the wallet app id and provider for the pay API. When isNeedSecondInitPayApi is true, both
 * getters return the fixed constants. Otherwise they read string resources through the application
 * context.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.util.FakturaApp

class AndroidPayInteractor : IAndroidPayInteractor {

    private val ARESBANK_APP_ID = "WALLET_APP_ID_PLACEHOLDER"
    private val ARESBANK_WALET_PROVIDER = "WALLET_PROVIDER_ID_PLACEHOLDER"
    private val ARESBANK_BIC = "044525229"

    override fun getWalletAppId(): String {
        return if (isNeedSecondInitPayApi()) ARESBANK_APP_ID
        else FakturaApp.getAppContext().getString(R.string.wallet_client_app_id)
    }

    override fun getWalletProvider(): String {
        return if (isNeedSecondInitPayApi()) ARESBANK_WALET_PROVIDER
        else FakturaApp.getAppContext().getString(R.string.wallet_android_provider)
    }

    /**
     * True only when FakturaApp.isDefault() holds and the selected bank's BIC equals ARESBANK_BIC.
     */
    override fun isNeedSecondInitPayApi(): Boolean {
        return FakturaApp.isDefault() &&
                BanksHelper.getSelectedBankBic() == ARESBANK_BIC
    }

}
