/*
 * Builds one RecyclerView list from two sources. Paperless packages are flattened into a header
 * row followed by one row per document, and standalone documents to sign follow, optionally under
 * their own header. Each setter rebuilds only its own section list and then recomposes adapterData
 * as paperless rows first, then docs-to-sign rows, so the setters can be called in any order and
 * repeatedly. View types come from the model subclass, and ViewHolder.bind dispatches on the same
 * subclass. Taps on clickable document rows pass that row's model to the callback. Paperless row
 * text is derived from package status, document status and the signers other than regNumber.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.EmployeeSigner
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.PackageStatus
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.PaperlessDoc
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.PaperlessDoc.DocStatus
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.PaperlessPackage
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs.Signer
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * regNumber is compared with each client signer's signerRegNumber to pick out the current user's
 * own entry; a null regNumber matches only signers whose number is also null.
 */
class DocumentsForSignAdapter(private val regNumber: String?,
                              private val documentToSignCallback: DocumentToSignCallback) :
        RecyclerView.Adapter<DocumentsForSignAdapter.ViewHolder>() {

    /**
     * Row model for the list. A Header with a null status is the docs-to-sign section header,
     * whose status icon and text are hidden. PaperlessDocument carries its package's status
     * because package-level SIGNED or ANNULED overrides the document's own status when bound.
     */
    sealed class DocumentModel {
        class Header(val titleName: String, val status: PaperlessPackagesDocs.PackageStatus?) : DocumentModel()
        class PaperlessDocument(val paperlessDocument: PaperlessDoc, val packageStatus: PackageStatus) : DocumentModel()
        class DocumentToSign(val docToSign: DocToSign) : DocumentModel()

    }

    /**
     * Receives the bound model of a tapped row, which is a PaperlessDocument or a DocumentToSign,
     * since header rows get no listener.
     */
    interface DocumentToSignCallback {
        fun selectDocument(item: DocumentModel)
    }

    /**
     * adapterData is what RecyclerView reads and is kept equal to paperlessDocData followed by
     * docsToSignData. Keeping the two sections separate lets one setter replace its section
     * without losing the other.
     */
    private val adapterData = mutableListOf<DocumentModel>()
    private val paperlessDocData = mutableListOf<DocumentModel>()
    private val docsToSignData = mutableListOf<DocumentModel>()


    /**
     * Example: package A with two documents and package B with none give Header(A), Doc, Doc,
     * Header(B), so an empty package still shows its header. The whole list is recomposed and a
     * full data-set change is signalled.
     */
    fun setPaperlessDocs(packages: List<PaperlessPackage>) {
        paperlessDocData.clear()
        packages.forEach { pp ->
            paperlessDocData.add(DocumentModel.Header(pp.name, pp.packageStatus))
            pp.documents.forEach { doc ->
                paperlessDocData.add(DocumentModel.PaperlessDocument(doc, pp.packageStatus))
            }
        }
        adapterData.apply {
            clear()
            addAll(paperlessDocData)
            addAll(docsToSignData)
        }
        notifyDataSetChanged()
    }

    /**
     * The section header is added only when the list is non-empty and the selected bank has
     * paperless enabled. Example: two documents with paperless disabled give two rows directly
     * after the paperless rows, with no header; an empty list clears the section entirely.
     */
    fun setDocumentsToSign(docsToSign: ArrayList<DocToSign>) {
        docsToSignData.clear()
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        if (docsToSign.isNotEmpty() && selectedBankSettings != null && selectedBankSettings.isPaperlessEnabled) {

            docsToSignData.add(DocumentModel.Header(getStringFromRemote(R.string.another_doc), null))
        }
        docsToSign.forEach { sign ->
            docsToSignData.add(DocumentModel.DocumentToSign(sign))
        }
        adapterData.apply {
            clear()
            addAll(paperlessDocData)
            addAll(docsToSignData)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the same count as getItemCount, for callers outside RecyclerView.
     */
    fun getAdapterDataCount(): Int {
        return adapterData.size
    }


    /**
     * Both document kinds inflate the same layout but keep separate view type values, so
     * RecyclerView only reuses a holder for rows of the same kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutRes = when (viewType) {
            TYPE_HEADER -> R.layout.item_documents_to_sign_header
            TYPE_DOCUMENT_TO_SIGN -> R.layout.item_document_to_sign
            TYPE_PAPERLESS_DOCUMENT -> R.layout.item_document_to_sign
            else -> throw IllegalArgumentException("Invalid type")
        }
        val inflatedView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    /**
     * The when covers every sealed subclass without an else; a new DocumentModel subclass needs a
     * branch here and a layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterData[position]) {
            is DocumentModel.Header -> TYPE_HEADER
            is DocumentModel.DocumentToSign -> TYPE_DOCUMENT_TO_SIGN
            is DocumentModel.PaperlessDocument -> TYPE_PAPERLESS_DOCUMENT
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterData[position]
        holder.bind(model)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are recycled across rows, so each bind method has to set every view state it
         * changes.
         */
        fun bind(dataModel: DocumentModel) {
            if (dataModel is DocumentModel.Header)
                bindHeader(dataModel)
            else if (dataModel is DocumentModel.PaperlessDocument)
                bindPaperlessDocument(dataModel)
            else if (dataModel is DocumentModel.DocumentToSign)
                bindDocumentToSign(dataModel)

        }

        private fun bindDocumentToSign(item: DocumentModel.DocumentToSign) {
            // This when is used as a value with no else, so it must cover every DocToSignStatus; a
            // new status needs a drawable here.
            itemView.findViewById<ImageView>(R.id.status_signed).setImageResource(when (item.docToSign.status.code) {
                DocToSign.Status.DocToSignStatus.SIGNED -> R.drawable.ic_document_status_signed
                DocToSign.Status.DocToSignStatus.NEED_TO_SIGN -> R.drawable.ic_document_status_sign
                DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED -> R.drawable.ic_document_status_wasted_sign
                DocToSign.Status.DocToSignStatus.WARNING_SIGN -> R.drawable.ic_document_status_warning_sign
            })
            itemView.findViewById<TextView>(R.id.title_signed).text = item.docToSign.docName
            itemView.findViewById<HideEmptyTextView>(R.id.itemDocumentComment).text = item.docToSign.comment
            itemView.findViewById<TextView>(R.id.sub_title_signed).text = item.docToSign.status.comment
            // Only WARNING_SIGN gets red text. The else branch restores the grey colour because a
            // recycled holder may still be red from an earlier row.
            if (item.docToSign.status.code == DocToSign.Status.DocToSignStatus.WARNING_SIGN)
                itemView.findViewById<TextView>(R.id.sub_title_signed).setTextColor(itemView.resources.getColor(R.color.app_red))
            else
                itemView.findViewById<TextView>(R.id.sub_title_signed).setTextColor(itemView.resources.getColor(R.color.text_9397A1))
            // Rows whose status is NEED_TO_SIGN_WASTED are set non-clickable; every other status
            // gets a listener that reports this item.
            when (item.docToSign.status.code) {
                DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED -> {
                    itemView.isClickable = false
                }
                else -> {
                    itemView.isClickable = true
                    itemView.setOnClickListener { documentToSignCallback.selectDocument(item) }
                }
            }
        }

        /**
         * The container, icon and text are made visible first because the null-status branch hides
         * them, and a recycled holder would otherwise keep them hidden.
         */
        private fun bindHeader(item: DocumentModel.Header) {

            (itemView.findViewById(R.id.title_header) as TextView?)?.text = item.titleName
            val statusContainer = itemView.findViewById<LinearLayout>(R.id.sign_status_container)
            statusContainer?.visibility = View.VISIBLE
            val statusIcon = statusContainer.findViewById<ImageView>(R.id.sign_icon_status)
            val statusText = statusContainer.findViewById<TextView>(R.id.sign_status_text)
            statusIcon?.visibility = View.VISIBLE
            statusText?.visibility = View.VISIBLE

            // CANCELED and UNKNOWN share the error icon and red colour but show different text;
            // ANNULED and WAIT_SIGN share the grey colour.
            when (item.status) {
                PackageStatus.SIGNED -> {
                    statusIcon?.setImageResource(R.drawable.ic_package_sign_status_signed)
                    statusText?.apply {
                        text = getStringFromRemote(R.string.signed)
                        setTextColor(resources.getColor(R.color.green_text))
                    }
                }
                PackageStatus.ANNULED -> {
                    statusIcon?.setImageResource(R.drawable.ic_package_sign_status_annul)
                    statusText?.apply {
                        text = getStringFromRemote(R.string.annul)
                        setTextColor(resources.getColor(R.color.grey_text_paperless))
                    }
                }
                PackageStatus.CANCELED -> {
                    statusIcon?.setImageResource(R.drawable.ic_package_sign_status_error)
                    statusText?.apply {
                        text = getStringFromRemote(R.string.canceled)
                        setTextColor(resources.getColor(R.color.red_text_paperless))
                    }
                }
                PackageStatus.WAIT_SIGN -> {
                    statusIcon?.setImageResource(R.drawable.ic_package_sign_status_waiting)
                    statusText?.apply {
                        text = getStringFromRemote(R.string.awaiting_signing)
                        setTextColor(resources.getColor(R.color.grey_text_paperless))
                    }
                }
                PackageStatus.UNKNOWN -> {
                    statusIcon?.setImageResource(R.drawable.ic_package_sign_status_error)
                    statusText?.apply {
                        text = getStringFromRemote(R.string.signing_error)
                        setTextColor(resources.getColor(R.color.red_text_paperless))
                    }
                }
                null -> {
                    statusIcon?.visibility = View.GONE
                    statusText?.visibility = View.GONE
                }

            }
        }

        /**
         * Text is resolved in stages. Package SIGNED or ANNULED decides everything and returns
         * early. Otherwise the document status picks the icon, and for documents neither SIGNED
         * nor UNKNOWN the signer list picks the comment.
         */
        private fun bindPaperlessDocument(item: DocumentModel.PaperlessDocument) {
            (itemView.findViewById(R.id.title_signed) as TextView?)?.text = item.paperlessDocument.name
            val commentTextView = itemView.findViewById<TextView>(R.id.itemDocumentComment)
            // The comment is cleared up front so that paths which set no text leave it empty
            // instead of showing text from a recycled row.
            commentTextView.text = ""
            itemView.apply {
                isClickable
                setOnClickListener { documentToSignCallback.selectDocument(item) }
            }
            // Final package states win over the document's own status, so a document in a signed
            // package shows as signed whatever its docStatus is.
            when (item.packageStatus) {
                PackageStatus.SIGNED -> {
                    itemView.findViewById<ImageView>(R.id.status_signed)
                            .setImageResource(R.drawable.ic_document_status_signed_green)
                    commentTextView.text = getStringFromRemote(R.string.signed)
                    return
                }
                PackageStatus.ANNULED -> {
                    itemView.findViewById<ImageView>(R.id.status_signed)
                            .setImageResource(R.drawable.ic_document_status_gray)
                    commentTextView.text = getStringFromRemote(R.string.annul)
                    return
                }
                else -> {
                }
            }

            // This step only chooses the icon; SIGNED is the only document status here that also
            // sets text.
            when (item.paperlessDocument.docStatus) {
                DocStatus.SIGNED -> {
                    itemView.findViewById<ImageView>(R.id.status_signed)
                            .setImageResource(R.drawable.ic_document_status_signed_green)
                    commentTextView.text = getStringFromRemote(R.string.signed)
                }
                PaperlessDoc.DocStatus.CANCELED -> {
                    itemView.findViewById<ImageView>(R.id.status_signed)
                            .setImageResource(R.drawable.ic_document_status_red)
                }
                PaperlessDoc.DocStatus.PREPARED,
                PaperlessDoc.DocStatus.SEND_LINK,
                PaperlessDoc.DocStatus.WAIT_SIGN -> {
                    itemView.findViewById<ImageView>(R.id.status_signed)
                            .setImageResource(R.drawable.ic_document_status_gray)
                }
                PaperlessDoc.DocStatus.UNKNOWN -> {
                    itemView.findViewById<ImageView>(R.id.status_signed)
                            .setImageResource(R.drawable.ic_document_status_red)
                }
                else -> {
                }
            }
            // SIGNED documents keep the text set above, and UNKNOWN documents keep an empty
            // comment; only the remaining statuses look at signers.
            if (item.paperlessDocument.docStatus != PaperlessDoc.DocStatus.SIGNED
                    && item.paperlessDocument.docStatus != PaperlessDoc.DocStatus.UNKNOWN) {
                // The user's own client entry is removed from the signer list and only records
                // whether the user has already signed.
                val clientSigners = item.paperlessDocument.clientSigners
                val employeeSigners = item.paperlessDocument.employeeSigners

                val trueClientSigners = mutableListOf<PaperlessPackagesDocs.Signer>()
                var currentSigned = false

                // If the user's regNumber appears more than once, any SIGNED entry sets
                // currentSigned.
                clientSigners.forEach { signer ->
                    if (signer.signerRegNumber == regNumber) {
                        if (signer.signerStatus == Signer.SignerStatus.SIGNED)
                            currentSigned = true
                    } else
                        trueClientSigners.add(signer)
                }
                // Employee signers are appended after the other clients and all are ordered by
                // priority. sortedBy is stable, so signers with equal priority keep clients ahead
                // of employees in their original order.
                trueClientSigners.addAll(employeeSigners)

                val sortedSigners = trueClientSigners.sortedBy { it.signerPriority }
                // Signers are walked in priority order, skipping those already signed. The first
                // signer whose status is WAIT, ANNULED or CANCELED sets the text, and the return
                // ends the whole bind. If none matches, the comment stays empty.
                if (currentSigned) {
                    sortedSigners.forEach { signer ->
                        if (signer.signerStatus == PaperlessPackagesDocs.Signer.SignerStatus.SIGNED) return@forEach
                        // Employee signers are reported without a name, with the wording chosen by
                        // their status alone.
                        if (signer is EmployeeSigner)
                            with(commentTextView) {
                                when (signer.signerStatus) {
                                    PaperlessPackagesDocs.Signer.SignerStatus.WAIT -> text = getStringFromRemote(R.string.signed_by_you_and_awaiting_employee)
                                    PaperlessPackagesDocs.Signer.SignerStatus.ANNULED -> text = getStringFromRemote(R.string.signed_by_you_and_annuled_employee)
                                    PaperlessPackagesDocs.Signer.SignerStatus.CANCELED -> text = getStringFromRemote(R.string.signed_by_you_and_canceled_employee)
                                    else -> return@forEach
                                }
                                return
                            }
                        // Surname followed by the initials of the remaining name parts
                        val splitName = signer.signerName.split(" ")
                        // Three name parts give the surname and two initials, for example "Surname
                        // Name Patronymic" becomes "Surname N. P.". Any other count of two or more
                        // uses the surname and one initial, for example "Surname Name" becomes
                        // "Surname N.". A single part is shown as it is.
                        val shortName = if (splitName.size == 3) {
                            "${splitName[0]} ${splitName[1][0]}. ${splitName[2][0]}."
                        } else if (splitName.size >= 2) {
                            "${splitName[0]} ${splitName[1][0]}."
                        } else {
                            splitName[0]
                        }
                        // Client signers are reported with shortName passed as the format argument
                        // of the remote string.
                        with(commentTextView) {
                            when (signer.signerStatus) {
                                PaperlessPackagesDocs.Signer.SignerStatus.WAIT -> text = getStringFromRemote(R.string.signed_by_you_and_awaiting_client, shortName)
                                PaperlessPackagesDocs.Signer.SignerStatus.ANNULED -> text = getStringFromRemote(R.string.signed_by_you_and_annuled_client, shortName)
                                PaperlessPackagesDocs.Signer.SignerStatus.CANCELED -> text = getStringFromRemote(R.string.signed_by_you_and_canceled_client, shortName)
                                else -> return@forEach
                            }
                            return
                        }
                    }
                } else {
                    // Reached when the user's own entry is not signed or is absent from the list.
                    // Example: a WAIT_SIGN document with no matching regNumber shows the
                    // awaiting-your-signature text.
                    if (item.paperlessDocument.docStatus == PaperlessDoc.DocStatus.CANCELED)
                        commentTextView.text = getStringFromRemote(R.string.canceled)
                    else
                        commentTextView.text = getStringFromRemote(R.string.awaiting_your_signature)
                    return
                }
            }
        }
    }

    /**
     * View type values only need to be distinct from each other; getItemViewType and
     * onCreateViewHolder must use the same constants.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_DOCUMENT_TO_SIGN = 1
        private const val TYPE_PAPERLESS_DOCUMENT = 2
    }
}
