/*
 * Models the JSON list of loyalty links; a missing list stays empty, and either field of a link
 * may be null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import com.google.gson.annotations.SerializedName

/**
 * Information pages of a loyalty program, filled by Gson: each link has its text and address.
 */
data class LoyaltyInfo(
    @SerializedName("links")
    val links: List<Link> = emptyList()
) {
    data class Link(
        @SerializedName("describe")
        val describe: String? = null,
        @SerializedName("link")
        val link: String? = null
    )
}
