/*
 * Shows one document passed in the fragment arguments: its HTML body in a web view, one download
 * control per attached file, a summary of the document it replies to, and a default-action button
 * plus a popup menu of further actions. onCreateView reads the argument and gets the extra view
 * data in one of three ways: it restores it from saved state, requests it with GetFreeDocView
 * (whose listener stores the result and calls setAnswerData), or, for online offers, skips it and
 * renders straight from the argument. The button and the menu both end in onActionClick. A file
 * download stores its FileControl in hostControl before PermissionUtils calls back getPermission,
 * getDeniedText and action, which all read that control.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocView
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocBinding
import ru.taltavia.faktura.multibank.databinding.ParentDocLayoutBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.forms.FileControl
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.dialog.OfferActionPopup
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.GetHaveUnreadNotificationInfo
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.IFreeDocDetail
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn
import ru.taltavia.faktura.multibank.util.DeepLinkOrExternalWebViewClient
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

class FreeDocDetailFragment : DataDroidFragment(), ViewStateWithBtn.Host, FileControl.IDownloadListener,
    PermissionUtils.Host, IFreeDocDetail, CustomNotificationBackInterface {

    /**
     * Inflated only when not yet initialized, so the same view tree is reused when the view is
     * recreated on this instance; that is why the containers below are cleared before views are
     * added.
     */
    private lateinit var binding: FragmentFreeDocBinding
    private lateinit var viewsState: ViewStateWithBtn
    /**
     * Set only in download; the permission callbacks read it and would throw if PermissionUtils
     * called them before any download.
     */
    private lateinit var hostControl: FileControl
    /**
     * Stays null until the server response arrives or is restored from saved state; it is written
     * back to saved state in onSaveInstanceState.
     */
    private var freeDocView: FreeDocView? = null

    /**
     * Throws IllegalStateException when the argument is missing or null; onCreateView catches
     * exactly that to leave the screen.
     */
    private val freeDoc: FreeDoc by lazy {
        arguments?.getParcelable<FreeDoc>(ARG_DOC) ?: error("Required value was null.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Leave the screen when the document argument is missing
        try {
            // Reading the property forces the lazy parse here, before any later line dereferences
            // it.
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
            // Returns an empty placeholder so none of the code below, which needs the document,
            // runs.
            return View(inflater.context)
        }

        if (!::binding.isInitialized) {
            binding = FragmentFreeDocBinding.inflate(inflater, container, false)
        }
        val view: View = binding.root
        viewsState = ViewStateWithBtn(
            view,
            savedInstanceState,
            true,
            ru.taltavia.faktura.vitabank.R.id.btn,
            this
        )
        viewsState.inverseForm(FakturaApp.isLiteMode())
        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()
        // Online offers render at once from the argument; other documents use the saved answer
        // when there is one, otherwise request it, and leave the screen if the document has no id
        // to request it with.
        if (!freeDoc.isOnlineOffer) {
            val data: FreeDocView? = savedInstanceState?.getParcelable(ARG_DOC_ANSWER)
            if (data == null) {
                val docId = freeDoc.id
                if (docId == null) {
                    onBackPressed()
                } else {
                    sendRequest(
                        GetFreeDocView(docId)
                            .addListener(FreeDocViewListener(this))
                    )
                }
            } else {
                freeDocView = data
                setAnswerData()
            }
        } else {
            setAnswerData()
        }

        binding.date.text = freeDoc.date
        if (freeDoc.isNewOffer) {
            // The image branch further down writes the same image view again and also decides
            // whether it is visible.
            ImageWorker.freeDocNewCache().loadImage(freeDoc.image2Id, binding.image)
        } else {
            ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE).loadImage(freeDoc.imageId, binding.image)
        }

        binding.state.setLinearLayoutGravityEnd()
        // Tapping the state opens the child document, if there is one, in a new detail screen on
        // the back stack.
        binding.state.setOnClickListener {
            freeDoc.childDoc?.let { (activity as MainActivity).addToBackStack(null, newInstance(it), this, true) }
        }

        val imageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        // A null flag counts as false here. Example: fromBank true and offer null gives the
        // received icon; offer true with a list image loads imageId1 whatever fromBank is;
        // fromBank false or null gives the sent icon; only fromBank true, offer true and no list
        // image hides the image.
        if (freeDoc.fromBank == true && freeDoc.offer != true) {
            binding.image.visibility = View.VISIBLE
            binding.image.setImageResource(R.drawable.ic_take_doc_message)
        } else if (freeDoc.offer == true && freeDoc.hasImageInList()) {
            binding.image.visibility = View.VISIBLE
            imageWorker.loadImage(freeDoc.imageId1, binding.image)
        } else if (freeDoc.fromBank != true) {
            binding.image.visibility = View.VISIBLE
            binding.image.setImageResource(R.drawable.ic_send_doc_message)
        } else {
            binding.image.visibility = View.GONE
        }


        binding.title.text = freeDoc.getListName(requireContext())
        val parentDoc = freeDoc.parentDoc
        // The answered marker appears only on the user's own documents that reply to a parent.
        if (parentDoc != null && freeDoc.fromBank != true) {
            binding.answered.visibility = View.VISIBLE
        } else {
            binding.answered.visibility = View.GONE
        }

        // Status is shown only for documents not sent by the bank.
        if (freeDoc.fromBank != true) {
            binding.state.setState(freeDoc.stateOrNull)
            binding.state.visibility = View.VISIBLE
        } else {
            binding.state.visibility = View.GONE
        }

        // Only one ancestor level is drawn, using the same image rules as above; the grandparent
        // only decides the answered marker.
        if (parentDoc != null) {
            val layoutBinding = ParentDocLayoutBinding.inflate(inflater, container, false)
            if (parentDoc.fromBank == true && parentDoc.offer != true) {
                layoutBinding.image.visibility = View.VISIBLE
                layoutBinding.image.setImageResource(R.drawable.ic_take_doc_message)
            } else if (parentDoc.offer == true && parentDoc.hasImageInList()) {
                layoutBinding.image.visibility = View.VISIBLE
                imageWorker.loadImage(parentDoc.imageId1, layoutBinding.image)
            } else if (parentDoc.fromBank != true) {
                layoutBinding.image.visibility = View.VISIBLE
                layoutBinding.image.setImageResource(R.drawable.ic_send_doc_message)
            } else {
                layoutBinding.image.visibility = View.GONE
            }
            layoutBinding.title.text = parentDoc.getListName(requireContext())
            layoutBinding.date.text = parentDoc.date
            if (parentDoc.hasAttach()) {
                layoutBinding.attach.visibility = View.VISIBLE
            } else {
                layoutBinding.attach.visibility = View.GONE
            }


            val grandParentDoc = parentDoc.parentDoc
            if (grandParentDoc != null && grandParentDoc.fromBank != true) {
                layoutBinding.answered.visibility = View.VISIBLE
            } else {
                layoutBinding.answered.visibility = View.GONE
            }
            // Cleared first because a reused binding may still hold the summary added last time.
            binding.parentDocContainer.removeAllViews()
            binding.parentDocContainer.addView(layoutBinding.root)
        } else {
            binding.parentDocContainer.visibility = View.GONE
        }

        binding.arrowBack.setOnClickListener { onBackPressed() }
        createMenu()
        return binding.root
    }

    /**
     * Instead of leaving at once, back asks for unread-notification info and lets
     * OnBackHaveUnreadListener handle the result.
     */
    override fun customBackBehaviour() {
        sendRequest(GetHaveUnreadNotificationInfo().addListener(OnBackHaveUnreadListener(this)), false)
    }

    /**
     * Builds the overflow menu. The chat item is added only when FakturaApp.isAbsolut() holds, the
     * selected bank has chat enabled and the user is logged in; otherwise the empty menu is
     * inflated. The menu container is made visible only when some item is actually added.
     */
    private fun createMenu() {
        val popupMenu = PopupMenu(requireContext(), binding.menuContainer)
        if (FakturaApp.isAbsolut()) {
            val bank = BanksHelper.getSelectedBankSettings()
            if (bank != null && bank.isChatEnabled && drawerMenu?.isLogged == true) {
                popupMenu.menuInflater.inflate(R.menu.menu_chat, popupMenu.menu)
                binding.menuContainer.setVisibility(true)
            }
        } else {
            popupMenu.menuInflater.inflate(R.menu.empty_menu, popupMenu.menu)
        }

        if (isShowAnswerBtn()
            && freeDoc.hasSecondaryActions()
            && freeDoc.actions != null
            && freeDoc.actions!!.isNotEmpty()
        ) {

            // Each non-default action gets its index in freeDoc.actions as its item id; the
            // default one (def == true) goes to the button in setAnswerData instead.
            for ((idx: Int, action: Item) in freeDoc.actions!!.withIndex()) {
                if (action.def != true) {
                    popupMenu.menu.add(0, idx, popupMenu.menu.size(), action.name)
                    binding.menuContainer.setVisibility(true)
                }
            }
        }

        popupMenu.setOnMenuItemClickListener {
            val freeDocActions = freeDoc.actions
            // Any id below the action count is read as an action index, for example id 2 with
            // three actions runs actions[2]; every other id falls through to the chat check.
            if (freeDocActions != null
                && it != null
                && it.itemId < freeDocActions.size
            ) {
                onActionClick(freeDocActions[it.itemId])
                true
            } else {
                when (it?.itemId) {
                    R.id.chat_btn -> {
                        (activity as BaseActivity?)?.innerClick(ChatFragment(), null)
                        true
                    }
                    else -> false
                }
            }
        }

        binding.menuContainer.setOnClickListener {
            popupMenu.show()
        }
    }

    /**
     * True only when a bank is selected, that bank allows creating documents, and this document
     * can be answered.
     */
    private fun isShowAnswerBtn(): Boolean {
        val bank = BanksHelper.getSelectedBankSettings()
        return bank != null && bank.canCreateFreeDocs() && freeDoc.canAnswered()
    }

    override fun onBtnClick() {
        // The tag holds the default action set in setAnswerData; with no default, the popup lets
        // the user choose and calls back into this fragment.
        val freeDocAction = viewsState.btn.tag as Item?
        if (freeDocAction == null) {
            showDialog(OfferActionPopup.newInstance(freeDoc, this))
        } else {
            onActionClick(freeDocAction)
        }
    }

    /**
     * Online offers with a document type are sent directly and handled by verifyListener;
     * everything else opens FreeDocActionFragment for the chosen action, which needs the document
     * id.
     */
    override fun onActionClick(item: Item) {
        if (freeDoc.isOnlineOffer && item.docTypeId != null) {
            sendRequest(
                SendFreeDocRequest(freeDoc.onlineOfferId, item.docTypeId!!)
                    .addListener(this.verifyListener)
            )
        } else {
            val id = freeDoc.id
            if (id == null) {
                onBackPressed()
            } else {
                innerClick(FreeDocActionFragment.newInstance(item, id))
            }
        }
    }

    private fun setAnswerData() {
        var htmlView = ""
        // The server HTML is preferred; it falls back to the argument content, then to an empty
        // page when both are missing or empty.
        if (freeDocView == null || TextUtils.isEmpty(freeDocView!!.htmlView)) {
            htmlView = freeDoc.content ?: ""
        } else {
            htmlView = freeDocView!!.htmlView ?: ""
        }
        binding.webView.loadDataWithBaseURL(null, htmlView, "text/html", "UTF-8", null)

        val fileNames: List<String>? = freeDocView?.fileNames
        binding.attachContainer.removeAllViews()
        // Adds one control per file name, with the list index as its position; the download mode
        // is set only when the document has an id.
        fileNames?.indices?.forEach {
            val fileControl = FileControl(context)

            freeDoc.id?.let { id ->
                fileControl.setDownloadMode("FREE_DOC", fileNames[it], id, it)
            }
            fileControl.setFragment(this)
            binding.attachContainer.addView(fileControl)
        }

        viewsState.setContentShow()
        // The state view is looked up inside the content layout after it is shown.
        val state = viewsState.content.findViewById<StateView>(R.id.state)
        // Documents from the bank hide the status and may show the answer button labelled with the
        // default action. The user's own documents show the status history only once the view data
        // has loaded.
        if (freeDoc.fromBank == true) {
            state.setVisibility(false)
            if (isShowAnswerBtn()) {
                viewsState.setBtnShow()
                val action = freeDoc.defaultAction
                if (action != null) {
                    viewsState.btn.tag = action
                    viewsState.setBtnText(action.name)
                }
            }
        } else {
            if (freeDocView != null) {
                state.setStates(freeDoc as StateView.StateChangeable, freeDocView!!.states, activity)
                state.setVisibility(true)
            }
        }
    }

    override fun getConfirmMessage(): String {
        return getString(
            if (freeDoc.isOnlineOffer) R.string.online_offer_complete
            else R.string.doc_complete
        )
    }

    /**
     * Starts the permission-checked flow; PermissionUtils then calls getPermission, getDeniedText
     * and action, which all delegate to this control.
     */
    override fun download(control: FileControl) {
        hostControl = control
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission(): String {
        return hostControl.permission
    }

    override fun getDeniedText(): Int {
        return hostControl.deniedText
    }

    override fun action() {
        hostControl.action()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The result is logged for analytics before PermissionUtils handles it, and this happens
        // for every result.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState {
        return viewsState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null answer is stored when nothing has loaded yet, so a recreated screen sends the
        // request again.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    override fun onScreenView() {
        // The screen name for analytics depends only on whether the bank sent the document.
        if (freeDoc.fromBank == true)
            Analytics.onScreenView("screen_dsf_detail_from_bank", null)
        else
            Analytics.onScreenView("screen_dsf_detail", null)
    }

    /**
     * The second constructor argument is null. setBundle reads the response parcel, stores it on
     * the fragment and renders it.
     */
    private class FreeDocViewListener(fragment: FreeDocDetailFragment) :
        InsteadOfContentRequestListener<FreeDocDetailFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            with(fragment) {
                freeDocView = resultData.getParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse")
                setAnswerData()
            }
        }
    }

    companion object {
        const val ARG_DOC = "arg_doc_for_fragment_key"
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"

        /**
         * A null document here leaves the argument null, and onCreateView then leaves the screen.
         */
        fun newInstance(doc: FreeDoc?): Fragment {
            return FreeDocDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DOC, doc)
                }
            }
        }
    }

}
