package ru.taltavia.faktura.multibank.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Services found by a payment search. Filled by Gson.
 */
@Parcelize
data class SearchPaymentsResult(
    @SerializedName("services") val services: ArrayList<FoundService>?
) : Parcelable
