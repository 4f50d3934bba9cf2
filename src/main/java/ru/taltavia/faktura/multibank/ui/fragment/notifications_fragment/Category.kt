/*
 * Lists the kinds of notification and the drawable icon each one shows. Being Parcelable, a value
 * can travel in a Bundle or Intent.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

import ru.taltavia.faktura.multibank.R

@Suppress("TopLevelPropertyNaming", "EnumEntryName")
@Keep
@Parcelize
enum class Category(@DrawableRes val icon: Int): Parcelable {
    FINANCE_DEBIT(R.drawable.ic_payments_and_transfers_message),
    FINANCE_CREDIT(R.drawable.ic_incomes_message),
    /**
     * Rejections show the same icon as FINANCE_DEBIT.
     */
    FINANCE_REJECTION(R.drawable.ic_payments_and_transfers_message),
    SECURITY(R.drawable.ic_security_message),
    OTHER(R.drawable.ic_other_message),
    /**
     * UNKNOWN shows the same icon as OTHER.
     */
    UNKNOWN(R.drawable.ic_other_message);
}
