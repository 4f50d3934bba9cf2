/*
 * Holds a tree of packages, each holding documents, each document holding its client and bank
 * signers. Gson has no serialized names here and matches JSON keys to property names, so renaming
 * a property or enum constant changes which key or value it reads.
 */
package ru.taltavia.faktura.multibank.model

/**
 * Packages of paperless documents waiting for, or having got, the client's signature. Filled by
 * Gson; status names are the server values.
 */
data class PaperlessPackagesDocs(val packages: List<PaperlessPackage>) {

    /**
     * Gson picks the constant whose name equals the JSON string; a string matching no constant
     * leaves the field null rather than UNKNOWN.
     */
    enum class PackageStatus { SIGNED, ANNULED, CANCELED, WAIT_SIGN, UNKNOWN }

    data class PaperlessPackage(
        val name: String,
        val packageStatus: PackageStatus,
        val documents: List<PaperlessDoc>
    )

    /**
     * guid identifies the document. Client and bank signers sit in separate lists, and because
     * EmployeeSigner extends Signer, both lists can be handled as Signer and ordered by
     * signerPriority.
     */
    data class PaperlessDoc(
        val name: String,
        val guid: String,
        val docStatus: DocStatus,
        val clientSigners: List<Signer>,
        val employeeSigners: List<EmployeeSigner>
    ) {
        enum class DocStatus { PREPARED, SEND_LINK, WAIT_SIGN, SIGNED, CANCELED, UNKNOWN }
    }

    /**
     * signerPriority orders the signers of one document; lower signs first.
     */
    open class Signer(
        val signerName: String,
        val signerRegNumber: String?,
        val signerStatus: SignerStatus,
        val signerPriority: Int
    ) {
        /**
         * Unlike the package and document statuses, SignerStatus has no UNKNOWN constant.
         */
        enum class SignerStatus { WAIT, SIGNED, ANNULED, CANCELED }
    }

    /**
     * A bank employee who signs the document on the bank's side.
     */
    class EmployeeSigner(
        signerName: String,
        signerRegNumber: String?,
        signerStatus: SignerStatus,
        signerPriority: Int
    ) : Signer(signerName, signerRegNumber, signerStatus, signerPriority)
}
