/*
 * Shows the documents awaiting signature and the paperless package documents, and sends each tap
 * either to the signing screen or to a file download. On view creation it sets up the
 * swipe-refresh view state and the adapter, subscribes to two view-model streams, and then asks
 * the injected view model to load everything; onRefresh repeats that load. Load results fill the
 * adapter, and defineDocuments then chooses between the empty, content and error states. Before
 * SignDocumentFragment opens, the chosen document is passed to updateDocumentToSign. Paperless
 * downloads wait for the write-storage permission when it is missing, and permission and activity
 * results are forwarded to CollectHelper and the permission host.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.databinding.FragmentDocumentsForSignBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.CollectHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel.DocumentToSign
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel.Header
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignAdapter.DocumentModel.PaperlessDocument
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.WriteExternalStoragePermissionHost

class DocumentsForSignFragment : DataDroidFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Koin resolves this lazily on first access. updateDocumentToSign is called on it just before
     * each SignDocumentFragment is opened.
     */
    private val documentsForSignFragmentViewModel: IDocumentsForSignFragmentViewModel by inject()

    /**
     * Id of a document to open automatically once the list arrives; 0 means none. It is reset to 0
     * after one automatic open, so later list updates don't open it again.
     */
    var docId: Long = 0

    private lateinit var binding: FragmentDocumentsForSignBinding

    private lateinit var documentForSignAdapter: DocumentsForSignAdapter

    private lateinit var signedDocumentsViewModel: SignedDocumentsViewModel

    private lateinit var collectHelper: CollectHelper

    private var viewState: ViewState? = null

    // Leaves both the sign screen and this list when the document can't be loaded after signing
    private val errorAfterGetDocumentsCallback = object : SignDocumentFragment.Callback {
        override fun errorGetDocumentAfterSign() {
            onBackPressed()
            onBackPressed()
        }

    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onRefresh() {
        documentsForSignFragmentViewModel.getAllDocuments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // It is taken from the activity, so fragments under the same activity share one instance;
        // CollectHelper receives it below.
        signedDocumentsViewModel =
            ViewModelProviders.of(requireActivity())
                .get(SignedDocumentsViewModel::class.java)

        // The binding survives view recreation, so a fragment coming back from the back stack
        // reuses its earlier view hierarchy instead of inflating a new one.
        if (!::binding.isInitialized) {
            binding = FragmentDocumentsForSignBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new ViewState is built for each created view, and its progress indicator stays up
        // until a load result hides it.
        viewState = ViewState(view, savedInstanceState, false)
        viewState?.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this)
        viewState?.progressShow()
        binding.signedDocumentsBackButton.setOnClickListener { onBackPressed() }

        initRecyclerView()

        // This stream passes only the to-sign list to the adapter; paperless documents arrive only
        // through a Success result below.
        documentsForSignFragmentViewModel.documentsToSignData()
            .observe(
                viewLifecycleOwner,
                Observer {
                    if (it != null) {
                        documentForSignAdapter.setDocumentsToSign(it)

                        // Opens the requested document right away unless it is already wasted
                        if (docId != 0L) {
                            // For docId 42, an entry with id 42 whose status is
                            // NEED_TO_SIGN_WASTED is skipped. Nothing opens, and docId stays 42
                            // for the next update.
                            it.firstOrNull { it.docId == docId && it.status.code != DocToSign.Status.DocToSignStatus.NEED_TO_SIGN_WASTED }
                                ?.let {
                                    documentsForSignFragmentViewModel.updateDocumentToSign(it)
                                    docId = 0L
                                    innerClick(SignDocumentFragment(errorAfterGetDocumentsCallback))
                                }
                        }
                    }
                })
        // CollectHelper gets the shared view model and this fragment; its permission and activity
        // results come back through the two overrides at the end.
        collectHelper = CollectHelper(signedDocumentsViewModel, this)
        collectHelper.startCollect(false)

        // Progress only adds a progress indicator, and CustomError swaps the content for the error
        // block; the empty or content choice happens in defineDocuments.
        documentsForSignFragmentViewModel.observeLiveData(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    is GetDocumentsForSignResult.Success -> {
                        // Both setters run before defineDocuments, so it checks the count of the
                        // fully filled adapter.
                        documentForSignAdapter.setPaperlessDocs(it.paperlessPackages)
                        documentForSignAdapter.setDocumentsToSign(it.docToSignList)
                        defineDocuments()
                    }

                    is GetDocumentsForSignResult.CustomError -> showError()
                    GetDocumentsForSignResult.Progress -> viewState?.setProgressAdd()
                }
            }
        }

        // This is the first load. Swipe-to-refresh calls the same method through onRefresh.
        documentsForSignFragmentViewModel.getAllDocuments()
    }

    /**
     * The ViewState content area stays visible while its inner content block is swapped for the
     * error block, so the error appears inside the content layout.
     */
    private fun showError() {
        viewState?.progressHide()
        viewState?.emptyHide()
        viewState?.contentShow()
        binding.documentForSignFragmentContentBlock.visibility = View.GONE
        binding.documentForSignFragmentErrorBlock.visibility = View.VISIBLE
    }

    /**
     * Progress is not hidden here; defineDocuments hides it before calling this.
     */
    private fun showContent() {
        viewState?.contentShow()
        viewState?.emptyHide()
        binding.documentForSignFragmentContentBlock.visibility = View.VISIBLE
        binding.documentForSignFragmentErrorBlock.visibility = View.GONE
    }

    private fun initRecyclerView() {
        // The adapter gets the registration number read from User at this moment.
        // documentToSignCallback is declared further down but is already set at construction,
        // before onViewCreated calls this.
        documentForSignAdapter = DocumentsForSignAdapter(User.REG_NUMBER, documentToSignCallback)
        binding.recyclerSignedDocuments.layoutManager = LinearLayoutManager(context)
        binding.recyclerSignedDocuments.adapter = documentForSignAdapter
    }

    /**
     * Remembers the last tapped paperless document so the grant callback knows what to download.
     * Nothing here clears it, so each grant downloads the most recently tapped one.
     */
    private var paperlessDocForDownload: PaperlessPackagesDocs.PaperlessDoc? = null
    /**
     * It is built at construction with this fragment; its lambda does nothing while no paperless
     * document has been tapped.
     */
    private val writeExternalStoragePermissionHost = WriteExternalStoragePermissionHost(
        this,
        R.string.access_write_storage,
        {
            paperlessDocForDownload?.let {
                ActionUtils.downloadFile(
                    activity,
                    it.name,
                    DownloadFile.getParametersForPaperlessDocument(it.guid)
                )
            }
        })

    private val documentToSignCallback = object : DocumentsForSignAdapter.DocumentToSignCallback {
        override fun selectDocument(item: DocumentModel) {
            // Header items ignore taps.
            when (item) {
                is Header -> {
                }

                is DocumentToSign -> {
                    documentsForSignFragmentViewModel.updateDocumentToSign(item.docToSign)
                    innerClick(SignDocumentFragment(errorAfterGetDocumentsCallback))
                }

                is PaperlessDocument -> {
                    paperlessDocForDownload = item.paperlessDocument
                    // With the permission already granted, the file downloads at once; otherwise
                    // the request goes through the host, and its outcome arrives in
                    // onRequestPermissionsResult.
                    if (PermissionUtils.permissionGranted(
                            requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        ActionUtils.downloadFile(
                            activity,
                            item.paperlessDocument.name,
                            DownloadFile.getParametersForPaperlessDocument(item.paperlessDocument.guid)
                        )
                    } else {
                        // The grant callback builds the same paperless download parameters for
                        // the same guid.
                        PermissionUtils.safeCalledAction(writeExternalStoragePermissionHost)
                    }

                }
            }
        }
    }

    /**
     * Read once when the fragment is constructed, not again on each refresh.
     */
    val selectedBankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()

    private fun defineDocuments() {
        // With an empty adapter, the empty message appears only once
        // FakturaApp.IS_DOCUMENTS_ALREADY_LOAD is true. If the count is 0 and the flag is false,
        // the progress indicator stays shown.
        if (documentForSignAdapter.getAdapterDataCount() == 0) {
            if (FakturaApp.IS_DOCUMENTS_ALREADY_LOAD) {
                viewState?.progressHide()
                viewState?.setEmptyShow(R.string.no_documents)
            }
        } else {
            viewState?.progressHide()
            viewState?.emptyHide()
            showContent()
            binding.recyclerSignedDocuments.setVisibility(true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Every result is reported to analytics first. CollectHelper and the permission host both
        // then receive the same request code and grants.
        PermissionAnalyticEvent.sendPermissionEvent(
            permissions, grantResults, getAnalyticsFragmentName()
        )
        collectHelper.onRequestPermissionsResult(requestCode, grantResults)
        PermissionUtils.onRequestPermissionsResult(writeExternalStoragePermissionHost, requestCode, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is passed on; resultCode and data go unused here.
        collectHelper.onActivityResult(requestCode)
    }
}
