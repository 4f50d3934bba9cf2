/*
 * Gson maps the pairs array to a list of id and text entries.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * Texts keyed by id, read by Gson from a remote configuration value.
 */
data class Pairs(@SerializedName("pairs") val pairs: List<Pair>?) {

    /**
     * Inside this file Pair means this nested class, not kotlin.Pair.
     */
    data class Pair(
        @SerializedName("id") val id: Long,
        @SerializedName("text") val text: String?
    )
}
