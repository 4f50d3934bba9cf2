package ru.taltavia.faktura.multibank.model

/**
 * How a payment screen dresses its toolbar: texts, icon and colour resources, whether the status
 * bar uses dark icons, and an optional icon address that replaces the icon resource.
 */
data class PaymentToolbarParams(
    val title: String?,
    val subtitle: String?,
    val icon: Int,
    val textColor: Int,
    val backgroundColor: Int,
    val lightStatusBar: Boolean,
    val iconUrl: String?
)
