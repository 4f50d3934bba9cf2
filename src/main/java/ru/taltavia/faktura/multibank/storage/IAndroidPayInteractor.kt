/*
 * Contract for choosing the wallet app id and provider for the pay API.
 */
package ru.taltavia.faktura.multibank.storage

interface IAndroidPayInteractor {

    fun getWalletAppId(): String

    fun getWalletProvider(): String

    fun isNeedSecondInitPayApi(): Boolean
}
