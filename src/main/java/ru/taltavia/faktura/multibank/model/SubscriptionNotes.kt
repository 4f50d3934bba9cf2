package ru.taltavia.faktura.multibank.model

/**
 * One charge of a subscription as a note for the user: whose it is, its kind, its UIN, amount and
 * date, who charged it and, for a fine, until when it is paid with a discount.
 */
data class SubscriptionNotes(
    val fio: String?,
    val subscriptionTypeName: String?,
    val uin: String?,
    val amount: Double?,
    val subscriptionTransferDate: String?,
    val subscriptionProviderName: String?,
    val subscriptionId: Long,
    val discountPeriod: String?
)
