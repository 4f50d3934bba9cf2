package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the bank's remote identification in the mobile app is on. Filled by Gson.
 */
data class RbiInformationResponse(
    @SerializedName("rbiMobileEnabled") val rbiMobileEnabled: Boolean
)
