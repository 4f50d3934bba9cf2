/*
 * Groups an account's ids, registration date and device, all but id possibly null.
 */
package ru.taltavia.faktura.multibank.model

/**
 * Account registered in the SBPay wallet on some device. Filled by Gson.
 */
data class RegisteredAccount(
    val id: Long,
    val accountId: String?,
    val regDate: String?,
    val device: Device?
) {
    data class Device(val name: String?, val model: String?)
}
