package ru.taltavia.faktura.multibank.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The user's templates and the bank's services found by a payment search. Filled by Gson; both
 * item kinds are read through their own parse.
 */
@Parcelize
data class SearchPaymentsResult(
    @SerializedName("templates") val templates: ArrayList<Template>?,
    @SerializedName("services") val services: ArrayList<FoundService>?
) : Parcelable
