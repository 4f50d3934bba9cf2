/*
 * Base screen for viewing a document. onCreate reads a FreeDoc from the arguments, and
 * onCreateView must run after it because it reads that document without a check. onCreateView
 * builds the popup menu, then either passes saved state to setDocViewData or sends a
 * DocViewRequest whose DocViewListener hands the result bundle to the same method. The header and
 * an optional parent-document row are filled straight from the FreeDoc. Subclasses supply
 * setDocViewData and the send dialog, and may override revoke handling, getDoc and createMenu.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DocViewRequest
import ru.taltavia.faktura.multibank.databinding.FragmentDocumentBinding
import ru.taltavia.faktura.multibank.databinding.ParentDocLayoutBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Document
import ru.taltavia.faktura.multibank.ui.PropsHelper
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 *  Базовый экран просмотра документа
 */
abstract class AbstractDocFragment : DataDroidFragment() {

    /**
     * Wraps binding.props and is recreated on each onCreateView call.
     */
    @JvmField
    protected var propsHelper: PropsHelper? = null
    /**
     * Set in onCreate from the ARG_DOC argument and read without a null check throughout
     * onCreateView.
     */
    protected lateinit var document: FreeDoc

    /**
     * Inflated only once, so a recreated view reuses and returns the same root along with its
     * existing children.
     */
    private lateinit var binding: FragmentDocumentBinding
    /**
     * Parent row added by the previous onCreateView call, kept so that it can be removed before a
     * new one is added.
     */
    private var parentDocRow: View? = null
    /**
     * Replaced by a new PopupMenu on every createMenu call.
     */
    protected lateinit var popupMenu: PopupMenu

    @JvmField
    protected var viewState: ViewState? = null
    /**
     * Receives either the whole saved instance state, when it holds "saved_bundle_data", or the
     * result bundle from DocViewListener.
     */
    abstract fun setDocViewData(data: Bundle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is missing, the screen closes and document stays uninitialised.
        if (requireArguments().getParcelable<FreeDoc>(ARG_DOC) == null) {
            onBackPressed()
        } else {
            this.document = requireArguments().getParcelable(ARG_DOC)!!
        }
    }

    override fun setTitle() = setTitle("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // Skipping inflation on later calls keeps the earlier views, which is why parentDocRow has
        // to be tracked.
        if (!::binding.isInitialized) {
            binding = FragmentDocumentBinding.inflate(inflater, container, false)
        }

        createMenu()
        viewState = ViewState(binding.root, savedState, true)
        // In lite mode the state form is inverted.
        viewState!!.inverseForm(FakturaApp.isLiteMode())
        propsHelper = PropsHelper(binding.props)
        binding.state.setLinearLayoutGravityEnd()

        // Restored data is shown without a network request; otherwise the document is loaded
        // again.
        if (savedState?.getParcelable<Parcelable?>("saved_bundle_data") != null) {
            setDocViewData(savedState)
        } else {
            // A request is built only when the document has an id; with a null id nothing is sent
            // and setDocViewData is not called here.
            val request = document.id?.let { id ->
                DocViewRequest.requestDoc(Document.DocKind.getKind(document.kind?.name), id)
            }
            request?.run {
                addListener(DocViewListener(this@AbstractDocFragment))
                sendRequest(this)
            }
        }

        // иконка документа
        val worker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        // Branch order decides the icon: fromBank=true with offer not true gives the incoming
        // icon, and an offer with an image gives the loaded logo. fromBank false or null gives the
        // outgoing icon. A bank offer without an image is hidden, and so is fromBank=true with
        // offer=true.
        if (document.fromBank == true && document.offer != true) {
            binding.image.setVisibility(true)
            binding.image.setImageResource(R.drawable.ic_take_doc_message)
        } else if (document.offer == true && document.hasImageInList()) {
            // письмо банка и у него есть лого
            binding.image.setVisibility(true)
            worker.loadImage(document.imageId1, binding.image)
        } else if (document.fromBank != true) {
            binding.image.setVisibility(true)
            binding.image.setImageResource(R.drawable.ic_send_doc_message)
        } else {
            binding.image.setVisibility(false)
        }

        binding.title.text = document.getListName(requireContext())
        binding.backButton.setOnClickListener { v: View? -> onBackPressed() }

        binding.date.text = document.date

        // Null fromBank on the parent counts as not from the bank, so the answered marker is
        // shown.
        if (document.parentDoc != null && document.parentDoc?.fromBank != true) {
            binding.answered.visibility = View.VISIBLE
        } else {
            binding.answered.visibility = View.GONE
        }

        // статус показывается только у документов, отправленных клиентом
        if (document.fromBank == true || document.stateOrNull == null || document.stateOrNull?.code == null) {
            // A null fromBank is treated as client-sent, so the status shows whenever a state with
            // a code exists.
            binding.state.hide()
        } else {
            binding.state.setState(document.stateOrNull)
            binding.state.show()
        }

        val parent = document.parentDoc

        if (parent != null) {
            // Inflated without attaching it and added to parentDocContainer by hand further down.
            val parentBinding = ParentDocLayoutBinding.inflate(inflater, container, false)

            // иконка родительского документа
            if (parent.fromBank == true && parent.offer != true) {
                // Same icon rules as the main document, applied to the parent.
                parentBinding.image.setVisibility(true)
                parentBinding.image.setImageResource(R.drawable.ic_take_doc_message)
            } else if (parent.offer == true && parent.hasImageInList()) {
                parentBinding.image.setVisibility(true)
                worker.loadImage(parent.imageId1, parentBinding.image)
            } else if (parent.fromBank != true) {
                parentBinding.image.setVisibility(true)
                parentBinding.image.setImageResource(R.drawable.ic_send_doc_message)
            } else {
                parentBinding.image.setVisibility(false)
            }

            parentBinding.title.text = parent.getListName(requireContext())
            parentBinding.date.text = parent.date
            if (parent.hasAttach()) {
                parentBinding.attach.setVisibility(true)
            } else {
                parentBinding.attach.setVisibility(false)
            }

            // The parent's own answered marker depends on the parent's parent.
            if (parent.parentDoc != null && parent.parentDoc?.fromBank != true) {
                parentBinding.answered.setVisibility(true)
            } else {
                parentBinding.answered.setVisibility(false)
            }
            // Removing the old row stops the reused container from collecting duplicate parent
            // rows.
            parentDocRow?.let { binding.parentDocContainer.removeView(it) }
            parentDocRow = parentBinding.root
            binding.parentDocContainer.addView(parentBinding.root)

        } else {
            binding.parentDocContainer.setVisibility(false)
        }
        return binding.root

    }

    /**
     * Forwards the request result to the fragment; the fragment!! dereference throws if the
     * listener holds no fragment.
     */
    protected class DocViewListener(fragment: AbstractDocFragment?) : InsteadOfContentRequestListener<AbstractDocFragment?>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            fragment!!.setDocViewData(resultData)
        }
    }

    abstract fun createSendPrintedFormDialog(): DialogFragment

    /**
     * Null until onCreateView has created the ViewState.
     */
    override fun getViewState(): ViewState? {
        return viewState
    }

    override fun onScreenView() {
        super.onScreenView()
        // Reads the arguments again through getDoc, so a subclass override changes which document
        // is checked; only bank documents are reported.
        getDoc()?.let {
            val fromBank = it.fromBank
            // экран документа полученного из банка
            if (fromBank == true) {
                Analytics.onScreenView("screen_dsf_detail_from_bank", null)
            }
        }
    }

    protected fun hideMenu() {
        binding.menuContainer.setVisibility(false)
    }

    protected open fun getDoc() : FreeDoc? {
        // Returns null instead of throwing when the fragment has no arguments.
        return if (arguments == null) null else requireArguments().getParcelable(ARG_DOC)
    }

    protected open fun createMenu() {
        popupMenu = PopupMenu(requireContext(), binding.menuContainer)
        // The chat menu is added only in isAbsolut builds, when the selected bank enables chat and
        // the drawer is logged in. Other builds inflate empty_menu.
        if (FakturaApp.isAbsolut()) {
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            val drawer = drawerMenu
            if (selectedBankSettings?.isChatEnabled == true && drawer != null && drawer.isLogged) {
                popupMenu.menuInflater.inflate(R.menu.menu_chat, popupMenu.menu)
            }
        } else {
            popupMenu.menuInflater.inflate(R.menu.empty_menu, popupMenu.menu)
        }
        // The send-application items are always added after the build-specific menu.
        popupMenu.menuInflater.inflate(R.menu.menu_send_application, popupMenu.menu)
        binding.menuContainer.setVisibility(true)
        popupMenu.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                R.id.send_btn -> {
                    // The dialog is shown in the activity's fragment manager with the tag "up".
                    createSendPrintedFormDialog().show(
                        requireActivity().supportFragmentManager, "up")
                    return@setOnMenuItemClickListener true
                }

                R.id.revoke_button -> {
                    // Does nothing unless a subclass overrides createRevokeReasonFragment.
                    createRevokeReasonFragment()
                    return@setOnMenuItemClickListener true
                }

                R.id.chat_btn -> {
                    // The cast to BaseActivity is unchecked; only a null activity is skipped.
                    val activity = activity as BaseActivity?
                    activity?.innerClick(ChatFragment(), null)
                    return@setOnMenuItemClickListener true
                }

                else -> return@setOnMenuItemClickListener false
            }
        }
        binding.menuContainer.setOnClickListener {
            popupMenu.show()
        }
    }

    /**
     * Called by the revoke menu item; empty by default.
     */
    open fun createRevokeReasonFragment() {}

    companion object {
        /**
         * Bundle key under which the FreeDoc parcelable is passed in the fragment arguments.
         */
        const val ARG_DOC = "arg_doc_for_fragment_key"
    }
}
