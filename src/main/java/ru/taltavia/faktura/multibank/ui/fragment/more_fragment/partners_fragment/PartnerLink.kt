/*
 * Each constant pairs an icon with a caption for one partner entry; DISCOUNTS_ONLINE and
 * DISCOUNTS_CARD share an icon and differ only in text, so their rows are told apart by the
 * caption.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.R

/**
 * A row of the partners screen: its icon and the text under it.
 */
enum class PartnerLink(@DrawableRes val icon: Int, @StringRes val description: Int) {
    ADMITAD_CASHBACK(R.drawable.ic_transfer_or_pay, R.string.cashback),
    DISCOUNTS_ONLINE(R.drawable.ic_pfm_discounts_all, R.string.discounts_online),
    DISCOUNTS_CARD(R.drawable.ic_pfm_discounts_all, R.string.partners_discounts_card),
    SELF_EMPLOYED(R.drawable.ic_self_employed, R.string.self_employed),
    SPECIAL_OFFERS(R.drawable.ic_new_application, R.string.partners_special_offers)
}
