package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * The documents the bank sent the user for signing, filled by Gson.
 */
data class DocsToSign(
    @SerializedName("documents")
    val documents: ArrayList<DocToSign>
)
