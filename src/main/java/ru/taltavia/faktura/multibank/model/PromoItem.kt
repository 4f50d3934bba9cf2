/*
 * Plain value holder for a promo entry's icon, price and short name.
 */
package ru.taltavia.faktura.multibank.model

data class PromoItem(
    val icon: String,
    val price: Double,
    val shortName: String,
)
