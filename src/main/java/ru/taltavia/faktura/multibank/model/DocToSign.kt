/*
 * Models the documents-to-sign response as Gson-mapped data classes. A document carries a status
 * object and a list of options, and the user's answers go back as OptionToConfirm pairs keyed by
 * option priority. Each SerializedName value must match the server's JSON key.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * A document the bank sent for signing, filled by Gson: its file, status and the options the user
 * confirms when signing.
 */
data class DocToSign(
    @SerializedName("docId")
    val docId: Long,
    @SerializedName("docName")
    val docName: String?,
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("detailInfo")
    val detailInfo: String?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("status")
    val status: Status,
    @SerializedName("options")
    val options: ArrayList<Option>?
) {

    /**
     * Gson maps the code text to the enum constant of the same name, so the constants must match
     * the server's values exactly.
     */
    data class Status(
        @SerializedName("code")
        val code: DocToSignStatus,
        @SerializedName("comment")
        val comment: String?
    ) {
        enum class DocToSignStatus {
            SIGNED, NEED_TO_SIGN, NEED_TO_SIGN_WASTED, WARNING_SIGN
        }
    }

    /**
     * A checkbox shown with the document; required ones must be checked to sign. selected is the
     * user's current choice, not sent by the server.
     */
    data class Option(
        @SerializedName("priority")
        val priority: Int,
        @SerializedName("name")
        val name: String?,
        @SerializedName("def")
        val def: Boolean,
        @SerializedName("required")
        val required: Boolean,
        var selected: Boolean = false
    )

    /**
     * The choice sent back for one option, identified by its priority.
     */
    data class OptionToConfirm(
        @SerializedName("priority")
        val priority: Int,
        @SerializedName("selected")
        val selected: Boolean
    )
}
