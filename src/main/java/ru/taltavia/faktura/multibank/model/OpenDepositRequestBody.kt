/*
 * Describes the JSON sent to open a deposit, with Gson naming each field by its @SerializedName
 * key. The body holds the code and the RequestObject, while info travels separately.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that opens a deposit: the confirmation code and the chosen terms. The terms
 * values come from DepositOpenServiceForm as the server expects them, so they are kept as given.
 */
data class OpenDepositRequestBody(
    @SerializedName("code") val code: String?,
    @SerializedName("requestObject") val requestObject: RequestObject
) {

    /**
     * The common parameters of the request that sends this body (DepositOpenRepository passes
     * them on); not part of the JSON body.
     */
    @Transient
    val info: InfoObjectForBody = InfoObjectForBody.newInstance(code.orEmpty())

    /**
     * Gson writes the Any? values by their runtime type, so whatever a caller passes is sent
     * unchanged. productId is a non-null Long, so it is always written.
     */
    data class RequestObject(
        @SerializedName("agreement") val agreement: String?,
        @SerializedName("productId") val productId: Long,
        @SerializedName("capitalization") val capitalization: Any?,
        @SerializedName("terms") val terms: Any?,
        @SerializedName("period") val period: Any?,
        @SerializedName("officeId") val officeId: Any?
    )
}
