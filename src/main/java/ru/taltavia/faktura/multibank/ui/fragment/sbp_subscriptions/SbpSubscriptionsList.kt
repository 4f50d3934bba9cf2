/*
 * Holds the list that Gson reads from the "subscriptions" field; the list may be null, and the
 * paging source treats null as empty.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SbpSubscriptionsList(
    @SerializedName("subscriptions")
    val subscriptionList: List<SbpSubscription>?,
) : Parcelable
