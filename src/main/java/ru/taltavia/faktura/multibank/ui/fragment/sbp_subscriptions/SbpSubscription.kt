package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A subscription of the client to an SBP merchant, filled by Gson; productId is the account the
 * merchant debits.
 */
@Parcelize
data class SbpSubscription(
    @SerializedName("subscriptionId")
    val subscriptionId: String? = null,
    @SerializedName("tradeName")
    val tradeName: String? = null,
    @SerializedName("legalName")
    val legalName: String? = null,
    @SerializedName("purpose")
    val purpose: String? = null,
    @SerializedName("productId")
    val productId: String? = null,
) : Parcelable
