/*
 * Shows one free document or bank offer: its HTML body in a web view, its attached files as
 * download controls, a main action button and a popup menu of secondary actions. The FreeDoc comes
 * from the fragment arguments. The FreeDocView is fetched with GetFreeDocView, unless the document
 * is an online offer or a saved view is restored, and setAnswerData then fills the screen. An
 * action click either sends SendFreeDocRequest for online offers or opens FreeDocActionFragment.
 * File downloads pass through PermissionUtils, with hostControl remembering which FileControl
 * asked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocView
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocNewBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.forms.FileControl
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.OfferActionPopup
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment
import ru.taltavia.faktura.multibank.ui.fragment.OnBackHaveUnreadListener
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout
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

class FreeDocDetailNewFragment : DataDroidFragment(), ViewStateWithBtn.Host, FileControl.IDownloadListener,
    PermissionUtils.Host, IFreeDocDetail, CustomNotificationBackInterface {

    private lateinit var viewsState: ViewStateWithBtn
    private lateinit var binding: FragmentFreeDocNewBinding
    /**
     * Read from the arguments on first access only. If ARG_DOC is missing, error() throws
     * IllegalStateException, which onCreateView catches.
     */
    private val freeDoc: FreeDoc by lazy {
        arguments?.getParcelable<FreeDoc>(ARG_DOC) ?: error("Required value was null.")
    }
    /**
     * Stays null until the GetFreeDocView response arrives or a saved copy is restored. While it
     * is null, setAnswerData shows freeDoc.content instead.
     */
    private var freeDocView: FreeDocView? = null
    /**
     * Set in download before the permission flow starts. getPermission, getDeniedText and action
     * read it, so they may run only after download.
     */
    private lateinit var hostControl: FileControl

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touching freeDoc.id forces the lazy argument lookup, so a missing document throws here
        // before super.onCreate runs.
        bundleInfo.putString("doc_id", freeDoc.id.toString())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // This only forces the lazy lookup. A missing document leads to onBackPressed.
        try {
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
        }

        // The binding is kept across view recreation when the fragment instance survives, which is
        // why setAnswerData clears old file controls.
        if (!this::binding.isInitialized) {
            binding = FragmentFreeDocNewBinding.inflate(inflater, container, false)
        }
        val view = binding.root

        // Rebuilt on every view creation from the saved state. As ViewStateWithBtn.Host, this
        // fragment receives the button click in onBtnClick.
        viewsState = ViewStateWithBtn(view, savedState, true, ru.taltavia.faktura.vitabank.R.id.btn, this)
        viewsState.inverseForm(FakturaApp.isLiteMode())
        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()

        // Online offers make no view request. With freeDocView null, setAnswerData renders
        // freeDoc.content.
        if (freeDoc.isOnlineOffer) {
            setAnswerData()
        } else {
            // A view saved in onSaveInstanceState avoids fetching again after recreation.
            val onlyFreeDocView = savedState?.getParcelable<FreeDocView>(ARG_DOC_ANSWER)
            if (onlyFreeDocView == null) {
                val docId = freeDoc.id
                if (docId != null) {
                    // The listener stores the result in freeDocView and calls setAnswerData.
                    sendRequest(GetFreeDocView(docId).addListener(FreeDocViewListener(this)))
                } else {
                    // Without an id there is nothing to fetch, so the screen is left.
                    onBackPressed()
                }
            } else {
                freeDocView = onlyFreeDocView
                setAnswerData()
            }
        }
        // The remaining-days label and the image are filled only for offers from the bank.
        if (freeDoc.fromBank == true && freeDoc.isOffer == true) {
            val remainDays = freeDoc.getFormattedRemainDays(true)
            if (remainDays == null) {
                binding.limitDays.text = null
            } else {
                binding.limitDays.text = remainDays.text
                binding.limitDays.setTextColor(remainDays.color)
            }
            // New offers load image2Id through their own cache. Others load imageId sized to
            // DSF_IMG_SIZE.
            if (freeDoc.isNewOffer) {
                ImageWorker.freeDocNewCache().loadImage(freeDoc.image2Id, binding.image)
            } else {
                ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE).loadImage(freeDoc.imageId, binding.image)
            }
        }

        binding.arrowBack.setOnClickListener {
            onBackPressed()
        }
        binding.mainContainer.setVisibility(View.VISIBLE)

        createMenu()

        return binding.root
    }

    /**
     * On back, asks the server whether unread notifications remain. OnBackHaveUnreadListener
     * handles the answer.
     */
    override fun customBackBehaviour() {
        sendRequest(GetHaveUnreadNotificationInfo().addListener(OnBackHaveUnreadListener(this)), false)
    }

    private fun createMenu() {
        // The popup is anchored to menuContainer. The container is made visible only when a chat
        // item or a secondary action is added.
        val menu = PopupMenu(requireContext(), binding.menuContainer)
        if (FakturaApp.isAbsolut()) {
            val selectedBankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()
            val menuFragment: DrawerMenuLayout? = drawerMenu
            if (selectedBankSettings != null && selectedBankSettings.isChatEnabled && menuFragment != null && menuFragment.isLogged) {
                menu.menuInflater.inflate(R.menu.menu_chat, menu.menu)
                binding.menuContainer.setVisibility(true)
            }
        } else {
            menu.menuInflater.inflate(R.menu.empty_menu, menu.menu)
        }
        // Secondary actions go to the popup menu, their index is used as the item id
        if (isShowAnswerBtn && freeDoc.hasSecondaryActions()) {
            val actionsMenu = freeDoc.actions
            if (actionsMenu != null) {
                for (i in actionsMenu.indices) {
                    // The second and third components are the name and the primary flag. Primary
                    // actions are skipped here because the main button covers them.
                    val (_, name, isPrimary) = actionsMenu[i]
                    if (isPrimary != true) {
                        // The item id is the action's index in freeDoc.actions. For actions [A
                        // primary, B, C], the items get ids 1 and 2, in list order.
                        menu.menu.add(Menu.NONE, i, menu.menu.size(), name)
                        binding.menuContainer.setVisibility(true)
                    }
                }
            }
        }
        menu.setOnMenuItemClickListener { item ->
            val actionsMenu = freeDoc.actions
            // Ids below the action count are action indices. For example, with 3 actions, id 2
            // runs actions[2]. Any other id goes to the chat check.
            if (actionsMenu != null && item != null && item.itemId < actionsMenu.size) {
                val action = actionsMenu[item.itemId]
                onActionClick(action)
                true
            } else {
                val isChat: Boolean = item?.itemId == R.id.chat_btn
                if (isChat) {
                    (activity as BaseActivity?)?.innerClick(ChatFragment(), null)
                }
                // Returns true only when the click was handled.
                isChat
            }
        }
        binding.menuContainer.setOnClickListener {
            menu.show()
        }
    }

    override fun setTitle() {
        setTitle(getString(R.string.empty))
    }

    /**
     * Computed on every read. It needs a selected bank that can create free documents and a
     * document that can be answered.
     */
    private val isShowAnswerBtn: Boolean
        get() {
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            return selectedBankSettings != null && selectedBankSettings.canCreateFreeDocs() && freeDoc.canAnswered()
        }

    override fun onBtnClick() {
        // The tag holds the default action set in setAnswerData. Without one, a popup lets the
        // user choose.
        val action = viewsState.btn.tag as Item?
        if (action != null) {
            onActionClick(action)
        } else {
            showDialog(OfferActionPopup.newInstance(freeDoc, this))
        }
    }

    override fun onActionClick(item: Item) {
        Analytics.logEventWithInfo("offer_action_click", freeDoc.id.toString())
        if (freeDoc.isOnlineOffer && item.docTypeId != null) {
            // Online offers with a document type send the request directly instead of opening the
            // action screen.
            sendRequest(SendFreeDocRequest(freeDoc.onlineOfferId, item.docTypeId.toLong()).addListener(verifyListener))
        } else {
            val documentId = freeDoc.id
            if (documentId != null) {
                // The main content is hidden while the action fragment is shown over it.
                binding.mainContainer.setVisibility(View.GONE)
                innerClick(FreeDocActionFragment.newInstance(item, documentId))
            } else {
                onBackPressed()
            }
        }
    }

    private fun setAnswerData() {
        // A non-empty htmlView wins. Otherwise the document's own content is used, and if both are
        // null an empty string is shown.
        val answer = if (!TextUtils.isEmpty(freeDocView?.htmlView)) {
            freeDocView?.htmlView ?: ""
        } else {
            freeDoc.content ?: ""
        }

        // Link clicks go through the DeepLinkOrExternalWebViewClient set in onCreateView.
        binding.webView.loadDataWithBaseURL(null, answer, "text/html", "UTF-8", null)

        // Controls from an earlier fill of the reused binding are removed before adding new ones.
        for (i in binding.attachContainer.childCount - 1 downTo 0) {
            // Walking downwards means removing index i does not shift the children not yet
            // visited. Children that are not FileControl stay.
            if (binding.attachContainer.getChildAt(i) is FileControl) binding.attachContainer.removeViewAt(i)
        }

        freeDocView?.fileNames?.let { freeDocFiles ->
            for (i in freeDocFiles.indices) {
                val fileName = freeDocFiles[i]
                val fileControl = FileControl(context)
                val docId = freeDoc.id
                if (docId != null) {
                    // The index i names the file within the document. Without a document id, the
                    // control gets no download mode.
                    fileControl.setDownloadMode("FREE_DOC", fileName, docId, i)
                }
                // This fragment implements FileControl.IDownloadListener, whose download method
                // records the control that asked.
                fileControl.setFragment(this@FreeDocDetailNewFragment)
                binding.attachContainer.addView(fileControl)
            }
        }
        viewsState.setContentShow()
        // The button appears only for bank documents that can be answered. The default action, if
        // any, labels it and is stored in its tag for onBtnClick.
        if (freeDoc.fromBank == true && isShowAnswerBtn) {
            viewsState.setBtnShow()
            val defaultAction = freeDoc.defaultAction
            if (defaultAction != null) {
                viewsState.btn.tag = defaultAction
                viewsState.setBtnText(defaultAction.name)
            }
        }
    }

    override fun getConfirmMessage(): String =
        getString(if (freeDoc.isOnlineOffer) R.string.online_offer_complete else R.string.doc_complete)

    override fun download(control: FileControl) {
        // The control must be stored first, because PermissionUtils calls back getPermission,
        // getDeniedText and action, which all read hostControl.
        hostControl = control
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission(): String = hostControl.permission

    override fun getDeniedText(): Int = hostControl.getDeniedText()

    override fun action() = hostControl.action()

    override fun getFragment(): Fragment = this

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The result is logged for analytics before PermissionUtils decides whether to run the
        // pending action.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState = viewsState

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May be null when the fetch has not finished. In that case, the restored screen sends the
        // request again.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_dsf_detail_from_bank", null)
    }

    /**
     * Holds the fragment. setBundle stores the response view and fills the screen with it.
     */
    protected class FreeDocViewListener(fragment: FreeDocDetailNewFragment) : InsteadOfContentRequestListener<FreeDocDetailNewFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            with(fragment) {
                freeDocView = resultData.getParcelable<FreeDocView>(GetFreeDocView.BUNDLE_EXTRA_FREE_DOC_ANSWER_RESPONSE)
                setAnswerData()
            }
        }
    }

    companion object {
        const val ARG_DOC = "arg_doc_for_fragment_key"
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"

        /**
         * Supplies ARG_DOC, which the lazy freeDoc requires.
         */
        fun newInstance(doc: FreeDoc): Fragment {
            val fragment: Fragment = FreeDocDetailNewFragment()
            val args = Bundle()
            args.putParcelable(ARG_DOC, doc)
            fragment.arguments = args
            return fragment
        }
    }
}
