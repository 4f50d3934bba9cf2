/*
 * Gson-mapped settings: the JSON key rbiId fills bankId, and productId and productType take fixed
 * defaults when the constructor omits them.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RbiSettingsTO(
    @SerializedName("iss")
    val iss: String,
    @SerializedName("rbiId")
    val bankId: String,
    @SerializedName("urlMobile")
    val urlMobile: String,
    @SerializedName("productId")
    val productId: String = "morskoy",
    @SerializedName("productType")
    val productType: String = "002"
) : Serializable
