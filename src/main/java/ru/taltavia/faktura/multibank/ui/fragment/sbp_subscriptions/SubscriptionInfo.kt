/*
 * Carries a server answer about one subscription between screens as a Parcelable. The screens that
 * make a change copy it with fromWhere and, for a new subscription, with a fallback redirectUrl.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Result of a change to an SBP subscription, filled by Gson. fromWhere is not sent by the server:
 * the screen that made the change sets it, so the result screen knows where to go next.
 */
@Parcelize
data class SubscriptionInfo(
    @SerializedName("subscriptionId")
    val subscriptionId: String? = null,
    @SerializedName("tradeName")
    val tradeName: String? = null,
    @SerializedName("legalName")
    val legalName: String? = null,
    @SerializedName("purpose")
    val purpose: String? = null,
    @SerializedName("status")
    val status: Status? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    val fromWhere: FromWhere? = null,
) : Parcelable {

    /**
     * Both subscription screens put the info under this key when they open a result screen.
     */
    companion object {
        /**
         * The key SubscriptionsOkFragment and SubscriptionErrorFragment read their argument from.
         */
        const val SUBSCRIPTION_INFO = "subscription_info"
    }
}
