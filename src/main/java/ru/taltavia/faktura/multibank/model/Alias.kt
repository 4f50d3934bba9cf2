/*
 * Alias data; infoBlock gives a default InfoBlock whenever the serialized infoBlock field is null.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

data class Alias(
    @SerializedName("infoBlock") val _infoBlock: InfoBlock?,
    val phone: String?,
    val listCard: ArrayList<String>,
    val activeCard: String?,
    val agreement: String?
) {
    val infoBlock get() = _infoBlock ?: InfoBlock()
}
