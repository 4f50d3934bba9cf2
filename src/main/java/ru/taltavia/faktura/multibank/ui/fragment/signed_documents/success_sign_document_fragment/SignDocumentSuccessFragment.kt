/*
 * Shows the screen that follows a signed document: the document's file name is displayed and, once
 * the document itself arrives, becomes an accent-coloured link that downloads the file.
 * Downloading needs write-storage permission; without it the click is handed to a permission host,
 * which also receives the permission result and whose callback downloads the document kept in
 * docToSignForDownload. Both the close control and the button only go back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment

import android.Manifest.permission
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.databinding.FragmentSignDocumentSuccessBinding
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.WriteExternalStoragePermissionHost

internal class SignDocumentSuccessFragment : DataDroidFragment() {
    /**
     * Kept after the view is destroyed, so onCreateView reuses the same inflated layout instead of
     * inflating a new one.
     */
    private var binding: FragmentSignDocumentSuccessBinding? = null
    private var viewState: ViewState? = null
    /**
     * The latest non-null document, kept so the permission host's callback, which runs outside the
     * click handler, can still download it.
     */
    private var docToSignForDownload: DocToSign? = null
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private val signDocumentSuccessFragmentViewModel: ISignDocumentSuccessFragmentViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (binding == null) {
            binding = FragmentSignDocumentSuccessBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created per view, so getViewState returns null until the first onViewCreated.
        viewState = ViewState(view, savedInstanceState, false)

        binding?.closeDocViewSuccessFragment?.setOnClickListener {
            onBackPressed()
        }

        binding?.signDocSuccessButton?.setOnClickListener {
            onBackPressed()
        }

        signDocumentSuccessFragmentViewModel.nameData()
            .observe(viewLifecycleOwner) { name ->
                binding?.signDocSuccessName?.text = name
            }

        // Only a non-null document makes the name clickable; each emission replaces the click
        // listener, so a click uses the document from the latest emission.
        signDocumentSuccessFragmentViewModel.documentToSignData()
            .observe(viewLifecycleOwner) { doc ->
                if (doc != null) {
                    docToSignForDownload = doc
                    binding?.signDocSuccessName?.setOnClickListener {
                        if (PermissionUtils.permissionGranted(
                                requireContext(),
                                permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // The document's file name and request parameters built from its id as
                            // a string are passed to the download helper.
                            ActionUtils.downloadFile(
                                activity,
                                doc.fileName,
                                DownloadFile.getParametersForDocumentToSignFile(
                                    doc.docId.toString()
                                )
                            )
                        } else {
                            // Without permission nothing is downloaded here; the request goes to
                            // the host, whose callback below performs the same download from
                            // docToSignForDownload.
                            PermissionUtils.safeCalledAction(writeExternalStoragePermissionHost)
                        }

                    }
                    binding?.signDocSuccessName?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.accent_color
                        )
                    )
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwards the result to PermissionUtils together with the same host used when asking for
        // the permission.
        PermissionUtils.onRequestPermissionsResult(
            writeExternalStoragePermissionHost,
            requestCode,
            grantResults
        )
    }

    /**
     * Its download callback reads docToSignForDownload when it runs rather than capturing a
     * document, and does nothing while no document has arrived.
     */
    private val writeExternalStoragePermissionHost = WriteExternalStoragePermissionHost(
        this, R.string.access_write_storage
    ) {
        docToSignForDownload?.let {
            ActionUtils.downloadFile(
                activity,
                it.fileName,
                DownloadFile.getParametersForDocumentToSignFile(it.docId.toString())
            )
        }
    }
}
