package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * Bonus categories of a card's loyalty program, filled by Gson: the active ones, those changed
 * for the next period, and those the user may choose from.
 */
data class LoyaltyCategories(
    @SerializedName("activeCategories")
    val activeCategories: List<CategoryListItem.Category>?,
    @SerializedName("changedCategories")
    val changedCategories: List<CategoryListItem.Category>?,
    @SerializedName("forChooseCategories")
    val forChooseCategories: List<CategoryListItem.Category>?
)
