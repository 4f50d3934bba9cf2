/*
 * Lists the kinds of document a notification can refer to, and looks one up by its exact name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Suppress("EnumEntryName")
@Parcelize
enum class DocKind : Parcelable {
    FREE_DOC,
    DEPOSIT_OPEN,
    DEPOSIT_CLOSE,
    LOAN_EARLY_REPAY,
    ACCOUNT_OPEN,
    ACCOUNT_CLOSE,
    CARD_REISSUE,
    VCARD_ISSUE,
    CARD_LOCK,
    CARD_UNLOCK,
    CARD_ISSUE;

    companion object {
        /**
         * Compares the string with each entry's name, case-sensitively. For example, "CARD_LOCK"
         * gives CARD_LOCK, while "card_lock", null or "" gives null.
         */
        fun getKind(name: String?): DocKind? {
            if (TextUtils.isEmpty(name)) return null
            DocKind.values().forEach {
                if (name == it.toString()) return it
            }
            return null
        }
    }
}
