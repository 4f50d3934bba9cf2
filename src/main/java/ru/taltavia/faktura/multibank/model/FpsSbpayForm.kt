package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * Form of the SBPay wallet registration, filled by Gson: the accounts (product ids) that can be
 * added, those already registered, the info texts and the seconds left to answer.
 */
data class FpsSbpayForm(
    @SerializedName("accountsToAdd")
    val accountsToAdd: List<String>,
    @SerializedName("registeredAccounts")
    val registeredAccounts: List<RegisteredAccount>?,
    @SerializedName("infoBlock")
    val infoBlock: InfoBlock?,
    @SerializedName("time")
    val time: Int?
)
