package ru.taltavia.faktura.multibank.api.tapandpay

/**
 * Read-only wallet identifiers plus a flag saying whether the pay API needs a second
 * initialisation.
 */
interface IAndroidPayViewModel {
    val walletAppId: String?
    val walletProvider: String?
    val isNeedSecondInitPayApi: Boolean
}
