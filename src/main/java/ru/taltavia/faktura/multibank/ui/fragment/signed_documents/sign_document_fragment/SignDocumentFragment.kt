/*
 * Shows one document awaiting signature, fed by the injected view model's documentToSignData, and
 * lets the user tick confirmation options, download the file and sign. Checkbox changes from
 * OptionAdapter update selectedOptions and the view model, and they toggle the sign button.
 * Pressing the button sends a SignDocRequest whose listener calls success(); the view model then
 * emits successData, and the fragment is replaced by the success screen. Progress, missing network
 * and custom errors arrive as view model LiveData observed for the view's lifetime.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.api.datadroid.request.SignDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSignDocumentViewBinding
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.WriteExternalStoragePermissionHost
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * getDocumentsCallback is optional and is only told about errors that arrive through
 * customErrorData.
 */
class SignDocumentFragment(private val getDocumentsCallback: Callback? = null) :
    DataDroidFragment() {

    interface Callback {
        fun errorGetDocumentAfterSign()
    }

    /**
     * documentId and selectedOptions are read when the sign button is pressed and when an error
     * dialog is built. documentId is set by showDocument, and selectedOptions is set by the
     * adapter callback; it stays empty until a checkbox changes.
     */
    private var documentId: Long = 0
    private lateinit var binding: FragmentSignDocumentViewBinding
    private lateinit var signedDocumentsViewModel: SignedDocumentsViewModel
    private var viewState: ViewState? = null
    private var selectedOptions: List<DocToSign.OptionToConfirm> = listOf()
    /**
     * Read by the permission host's action, which runs later, after the permission result, and
     * downloads whichever document was shown last.
     */
    private var docToSignForDownload: DocToSign? = null
    private val signDocumentFragmentViewModel: ISignDocumentFragmentViewModel
            by inject()

    private val callback = object : OptionAdapter.Callback {
        override fun selectItem(isButtonEnabled: Boolean) {
            binding.signDocButton.isEnabled = isButtonEnabled
        }

        override fun getSelectedOption(options: List<DocToSign.OptionToConfirm>) {
            selectedOptions = options
            signDocumentFragmentViewModel.updateSelectedOption(options)
        }
    }

    override fun getViewState(): ViewStateInterface? = viewState

    // Downloads the shown document once the storage permission is granted
    private val writeExternalStoragePermissionHost = WriteExternalStoragePermissionHost(
        this, R.string.access_write_storage
    ) {
        docToSignForDownload?.apply {
            ActionUtils.downloadFile(
                activity,
                fileName,
                DownloadFile.getParametersForDocumentToSignFile(docId.toString())
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        signedDocumentsViewModel =
            ViewModelProviders.of(requireActivity()).get(SignedDocumentsViewModel::class.java)

        // The binding is kept across view recreation, so a returning fragment reuses its views
        // along with the option adapter already set on the list.
        if (!::binding.isInitialized) {
            binding = FragmentSignDocumentViewBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewState = ViewState(view, savedInstanceState, false)
        // The loader stays visible until showDocument or a false progress value hides it.
        viewState?.progressShow()

        signDocumentFragmentViewModel.apply {
            progressData().observe(viewLifecycleOwner) { inProgress ->
                if (inProgress) viewState?.setProgressAdd()
                else viewState?.progressHide()
            }

            networkData().observe(viewLifecycleOwner) { noNetwork ->
                if (noNetwork) {
                    showRequestErrorDialog(
                        getString(R.string.error_no_network),
                        OverContentRequestListener.TYPE_INSTEAD_OF_CONTENT,
                        R.string.close
                    )
                }
            }

            // The dialog gets a new request built from the current documentId and selectedOptions.
            customErrorData().observe(viewLifecycleOwner) { err ->
                val request = SignDocRequest(documentId, selectedOptions)
                showCustomErrorDialog(err, request, OverContentRequestListener.TYPE_OVER_CONTENT)
                getDocumentsCallback?.errorGetDocumentAfterSign()
            }

            successData().observe(viewLifecycleOwner) {
                replaceLastFragment(SignDocumentSuccessFragment())
            }
        }

        binding.closeDocViewFragment.setOnClickListener {
            onBackPressed()
        }
        // Null emissions are ignored, so the last shown document stays in place.
        signDocumentFragmentViewModel.documentToSignData().observe(viewLifecycleOwner) {
            if (it != null) {
                docToSignForDownload = it
                showDocument(it)
            }
        }
    }

    private fun showDocument(docToSign: DocToSign) {
        binding.apply {
            signDocImg.setVisibility(View.VISIBLE)
            closeDocViewFragment.setVisibility(View.VISIBLE)
            signDocName.text = docToSign.docName
            signDocLink.text = docToSign.fileName
            signDocLink.setVisibility(View.VISIBLE)
            signDocButton.setVisibility(true)
            signDocumentFragmentDetailInfo.text = docToSign.detailInfo
        }
        documentId = docToSign.docId
        docToSign.options?.let {
            // The adapter is created only once, so later emissions of the document keep the
            // existing adapter and the user's ticks. Signed documents get no option list.
            if (binding.optionsList.adapter == null
                && docToSign.status.code != DocToSign.Status.DocToSignStatus.SIGNED
            ) {
                val optionAdapter = OptionAdapter(callback)
                optionAdapter.items = it
                binding.optionsList.adapter = optionAdapter
                binding.optionsList.visibility = View.VISIBLE
                // The initial enable state comes from the options' defaults, before any checkbox
                // is touched.
                binding.signDocButton.isEnabled = optionAdapter.isButtonEnabled()
            }
        }
        binding.signDocLink.setOnClickListener {
            // If the permission is already granted, the file downloads at once; otherwise the
            // permission host asks for it and downloads docToSignForDownload afterwards.
            if (PermissionUtils.permissionGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                docToSign.apply {
                    ActionUtils.downloadFile(
                        activity,
                        docToSign.fileName,
                        DownloadFile.getParametersForDocumentToSignFile(docToSign.docId.toString())
                    )
                }
            } else {
                PermissionUtils.safeCalledAction(writeExternalStoragePermissionHost)
            }
        }
        binding.signDocButton.setOnClickListener {
            val request = SignDocRequest(documentId, selectedOptions)
            request.addListener(SignDocumentRequestListener(this))
            sendRequest(request)
        }
        // A signed document still shows its details but hides the sign button.
        if (docToSign.status.code == DocToSign.Status.DocToSignStatus.SIGNED)
            binding.signDocButton.setVisibility(false)
        viewState?.progressHide()
    }

    private fun success() {
        signDocumentFragmentViewModel.success()
    }

    /**
     * Forwards the permission result to the host so that its download action can run once storage
     * access is granted.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) = PermissionUtils.onRequestPermissionsResult(
        writeExternalStoragePermissionHost, requestCode, grantResults)

    private class SignDocumentRequestListener(fragment: SignDocumentFragment) :
        OverContentRequestListener<SignDocumentFragment>(fragment) {
        // Called with the request's result data. The nested class can reach the private success(),
        // which routes completion through the view model so that successData drives the
        // navigation.
        override fun setBundle(resultData: Bundle) {
            fragment.success()
        }
    }
}
