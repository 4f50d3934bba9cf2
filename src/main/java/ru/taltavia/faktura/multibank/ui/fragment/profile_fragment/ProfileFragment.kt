/*
 * Builds the profile screen: a menu list whose entries depend on the selected bank's settings, an
 * avatar, a notifications button with a Lottie animation, and a bank switcher that appears only
 * when there is more than one head bank. onViewCreated wires these in order: bank switcher, menu
 * adapter fed by getData, user name and avatar observers, then the toolbar. Each menu entry
 * carries an integer id from the companion object. The adapter hands that id back to onClickItem,
 * which logs analytics for some ids and passes a new screen to innerClick. The menu is rebuilt
 * whenever the view model emits a new count of documents to sign. The notification button's
 * animation follows the unread flag, and a feedback question about the animation is shown as a
 * context menu on that button.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentProfileBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.adapter.BanksMenuAdapter
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog
import ru.taltavia.faktura.multibank.ui.fragment.AboutAppFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.InviteFriendFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ContextMenuPlace
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.showContextMenu
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import java.util.Locale

/**
 * Implements BanksMenuAdapter.ClickListener so the bank list built in createBanksComboBox can
 * report a pick through onBankClick.
 */
class ProfileFragment : DataDroidFragment(), BanksMenuAdapter.ClickListener {

    /**
     * Every method below reads this binding, so none of them may run before onCreateView has
     * assigned it, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var binding: FragmentProfileBinding

    /**
     * Starts at 0, so the documents entry shows 0 until the view model emits a count. getData
     * copies the current value into that entry each time it builds the list.
     */
    private var documentsToSignNumber: Int = 0
    /**
     * Koin resolves this injected property lazily, on first access.
     */
    private val profileFragmentViewModel: IProfileFragmentViewModel by inject()
    /**
     * Read once, when the fragment object is created, for the bank selected at that moment. Only
     * createProfileToolBar uses it, whereas getData asks BanksHelper for the current settings on
     * every call.
     */
    var settings: BankSettings? = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept and reused when the view is recreated
        if (!::binding.isInitialized) {
            binding = FragmentProfileBinding.inflate(inflater, container, false)
        }
        // Registering the button lets showContextMenu on it reach onCreateContextMenu and
        // onContextItemSelected in this fragment.
        registerForContextMenu(binding.profileNotificationsButton)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The switcher's click listener toggles recyclerProfile, so it is set up before the menu
        // list is configured.
        createBanksComboBox()

        binding.recyclerProfile.layoutManager = LinearLayoutManager(activity)
        // The lambda forwards the tapped entry's id to onClickItem, so each id in getData needs a
        // matching branch there, or the tap does nothing.
        binding.recyclerProfile.adapter = ProfileAdapter(getData(), false) { onClickItem(it) }

        // The cast requires the hosting activity to implement DrawerMenuLayout.Host; otherwise
        // tapping the avatar throws ClassCastException.
        binding.avatar.setOnClickListener { (activity as DrawerMenuLayout.Host).showDialog(PickAvatarDialog()) }
        // The view model is scoped to the activity, so the fragment shares its LiveData with
        // anything else in that activity that requests the same class. activity!! throws if the
        // fragment is not attached.
        val model = ViewModelProviders.of(activity!!).get(
            ProfileViewModel::class.java
        )
        model.getUserNameLiveData().observe(this) { name -> binding.textUserName.text = name }
        // The emitted value is ignored; any emission triggers updateAvatar, which re-reads the
        // avatar file from disk.
        model.getUserAvatarLiveData().observe(this) { updateAvatar() }
        // Called directly as well, so a saved avatar appears even before the LiveData emits.
        updateAvatar()

        createProfileToolBar()

        // Null emissions are skipped. Each non-null count rebuilds the whole list through getData
        // and replaces the adapter's data.
        profileFragmentViewModel.numberDocumentsToSignData().observe(viewLifecycleOwner) {
            if (it != null) {
                documentsToSignNumber = it
                (binding.recyclerProfile.adapter as ProfileAdapter).updateDataList(getData())
            }
        }

        // The superclass hook runs only after every view and observer above has been wired.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The profile supplies no ViewStateInterface to DataDroidFragment.
     */
    override fun getViewState(): ViewStateInterface? {
        return null
    }

    /**
     * Entries are appended in display order, each gated by the selected bank's settings or the
     * FakturaApp checks. The last three entries are always settings, about and exit. Example: if
     * getSelectedBankSettings returns null, every safe-call check fails, so the list holds the tax
     * deduction entry (only when isNskbl is true) followed by settings, about and exit.
     */
    private fun getData(): ArrayList<SimpleImgAndTextRecourseModel> {
        val profileItems = ArrayList<SimpleImgAndTextRecourseModel>()

        BanksHelper.getSelectedBankSettings()?.apply {
            // Any one of the three signing flags is enough to show the documents entry. Its number
            // field carries the count last received from the view model.
            if (isSignKonturReestroEnabled || isSignOnlineAbsEnabled || isPaperlessEnabled) {
                val docsItem = SimpleImgAndTextRecourseModel(
                    R.drawable.ic_document, R.string.profile_item_doc,
                    DOC_CLICK
                )
                docsItem.number = documentsToSignNumber
                profileItems.add(docsItem)
            }
        }

        if (BanksHelper.getSelectedBankSettings()?.isShowDocsSection == true)
            // This entry uses NOTICE_CLICK, so tapping it opens NotificationsFragment, the same as
            // that branch in onClickItem.
            profileItems.add(SimpleImgAndTextRecourseModel(R.drawable.ic_document, R.string.free_docs, NOTICE_CLICK))

        if (BanksHelper.getSelectedBankSettings()?.isAllowShowSubscriptionFragment == true)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_subscriptions_accent_color,
                    R.string.subscriptions,
                    SUBS_CLICK
                )
            )

        if (BanksHelper.getSelectedBankSettings()?.isAllowShowProductShowcaseFragment == true)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_new_product_profile,
                    R.string.open_new_product,
                    OPEN_CLICK
                )
            )

        if (FakturaApp.isNskbl()) {
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_tax_deduction,
                    R.string.profile_item_tax_deduction,
                    TAX_DEDUCTION
                )
            )
        }

        // Both conditions must hold: isNskbl alone adds only the tax deduction entry above.
        if (FakturaApp.isNskbl() && BanksHelper.getSelectedBankSettings()?.isShowSectionPensioner == true)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_self_employed,
                    R.string.pensioners,
                    PENSIONERS
                )
            )

        if (BanksHelper.getSelectedBankSettings()?.isNpdEnable == true)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_self_employed,
                    R.string.self_employed,
                    SELF_EMPLOYED
                )
            )

        // As with the pensioners entry, this needs isNskbl as well as the bank flag.
        if (FakturaApp.isNskbl() && BanksHelper.getSelectedBankSettings()?.isShowSectionIndividualEntrepreneur == true)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_self_employed,
                    R.string.individual_entrepreneur,
                    INDIVIDUAL_ENTREPRENEUR
                )
            )

        if (BanksHelper.getSelectedBankSettings()?.canCreateFreeDocs() == true)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_new_application,
                    R.string.submit_application,
                    NEW_APPLICATION
                )
            )

        // The entry needs isEtb to be false and a non-null, non-empty digitalProfileInfoUrl. The
        // GOSUSLUGI branch of onClickItem reads the same URL again at tap time.
        if (!FakturaApp.isEtb()) {
            val urlDigitalProfile =
                BanksHelper.getSelectedBankSettings()?.digitalProfileInfoUrl
            if (!urlDigitalProfile.isNullOrEmpty())
                profileItems.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_gosuslugi,
                        R.string.update_data_through_gosuslugi,
                        GOSUSLUGI
                    )
                )
        }

        // Only whether referrerHyperlink is present is checked here; its value is not used in this
        // method.
        if (BanksHelper.getSelectedBankSettings()?.referrerHyperlink != null)
            profileItems.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_invite_friend,
                    R.string.invite_friend,
                    INVITE_FRIEND
                )
            )
        // The settings, about and exit entries are added unconditionally.
        profileItems.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_settings,
                R.string.settings,
                SETTINGS_CLICK
            )
        )
        profileItems.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_info,
                R.string.about_app,
                ABOUT_CLICK
            )
        )
        profileItems.add(SimpleImgAndTextRecourseModel(R.drawable.ic_exit, R.string.profile_item_exit, EXIT_CLICK))
        return profileItems
    }

    /**
     * Ids with no matching branch are ignored. Every branch that navigates builds a fresh fragment
     * instance and passes it to innerClick.
     */
    private fun onClickItem(id: Int) {
        when (id) {
            NOTICE_CLICK -> {
                val bundle = Bundle()
                // NOTICE_CLICK, OPEN_CLICK and NEW_APPLICATION all send the same WAY value with
                // their events.
                bundle.putString("WAY", "from profile")
                Analytics.logEvent("click_applications_and_messages", bundle)
                innerClick(NotificationsFragment())
            }
            SUBS_CLICK -> innerClick(SubscriptionsFragment())
            OPEN_CLICK -> {
                val bundle = Bundle()
                bundle.putString("WAY", "from profile")
                Analytics.logEvent("click_add_new_product", bundle)
                innerClick(ProductShowcaseFragment())
            }
            ABOUT_CLICK -> innerClick(AboutAppFragment.newInstance())
            SETTINGS_CLICK -> innerClick(SettingsProfileFragment())
            // Logout requires the host to be MainActivity; any other activity makes the cast
            // throw.
            EXIT_CLICK -> (activity as MainActivity).onLogout(true, true)
            TAX_DEDUCTION -> {
                Analytics.logEventPushWithParameter(
                    "taxDeduction",
                    "item_id",
                    StringUtils.getEnglishLocaleString(R.string.profile_titile)
                )
                innerClick(
                    WebViewFragment.newInstance(
                        "https://ndflka.ru/user/signup?ref=faktura",
                        R.string.profile_item_tax_deduction,
                        false
                    ))
            }
            INVITE_FRIEND -> innerClick(InviteFriendFragment())
            DOC_CLICK -> innerClick(DocumentsForSignFragment())
            SELF_EMPLOYED -> {
                Analytics.logEventPushWithParameter(
                    "npd",
                    "section",
                    StringUtils.getEnglishLocaleString(R.string.profile_titile).lowercase(Locale.ENGLISH)
                )
                // isNskbl picks between a WebViewFragment on a fixed page with PDF and redirect
                // handling, and SelfEmployedWebViewFragment with its inner-navigation and
                // from-profile flags set.
                if (FakturaApp.isNskbl()) {
                    innerClick(
                        WebViewFragment.newInstance(
                            "https://landing.example/skins/bank/landing/index_self.html",
                            R.string.self_employed,
                            false
                        ).apply { setClientWithPDFAndRedirect(true) }
                    )
                } else {
                    innerClick(SelfEmployedWebViewFragment().apply {
                        setNeedInnerNavigation(true)
                        setFromProfile(true)
                    })
                }
            }
            PENSIONERS -> {
                innerClick(
                    WebViewFragment.newInstance(
                        "https://landing.example/skins/bank/landing/index_pens.html",
                        R.string.pensioners,
                        false
                    ).apply { setClientWithPDFAndRedirect(true) }
                )
            }
            INDIVIDUAL_ENTREPRENEUR -> {
                innerClick(
                    WebViewFragment.newInstance(
                        "https://landing.example/skins/bank/landing/index_ip.html",
                        R.string.individual_entrepreneur,
                        false
                    ).apply { setClientWithPDFAndRedirect(true) }
                )
            }
            GOSUSLUGI -> {
                Analytics.logEventPushWithParameter(
                    "gosuslugi",
                    "item_id",
                    StringUtils.getEnglishLocaleString(R.string.profile_titile)
                )
                // The URL is read at tap time. If the bank settings have changed since the list
                // was built, it may differ from the one that made this entry visible.
                innerClick(
                    WebViewFragment.newInstance(
                        BanksHelper.getSelectedBankSettings()?.digitalProfileInfoUrl,
                        R.string.update_data_through_gosuslugi,
                        false
                    ).apply { setClientWithPDFAndRedirect(true) }
                )
            }
            NEW_APPLICATION -> {
                val bundle = Bundle()
                bundle.putString("WAY", "from profile")
                Analytics.logEvent("makeNewApplication", bundle)
                innerClick(FreeDocTypesFragment())
            }
        }
    }

    /**
     * Shows the small avatar file kept by PickAvatarDialog, or the placeholder drawable when that
     * file does not exist. If the file exists but cannot be decoded, decodeFile returns null and
     * the image view is left empty.
     */
    private fun updateAvatar() {
        val smallAvaFile = PickAvatarDialog.getAvatarSmallFile(context)
        if (smallAvaFile.exists()) {
            binding.avatar.setImageBitmap(BitmapFactory.decodeFile(smallAvaFile.path))
        } else {
            binding.avatar.setImageResource(R.drawable.ic_photo)
        }
    }

    /**
     * Builds the feedback menu from R.menu.context_menu, with the question as its header. It opens
     * when createProfileToolBar calls showContextMenu on the notifications button.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        MenuInflater(requireContext()).inflate(R.menu.context_menu, menu)
        menu.setHeaderTitle(getString(R.string.do_you_like_notification_animation))
    }

    /**
     * All three answers are logged under one event name, with the answer as the info string. The
     * superclass result is returned unchanged, so the selection is never reported as handled here.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.yes -> Analytics.logEventWithInfo(NOTIFICATION_STATISTIC_ANSWER, "yes")
            R.id.no -> Analytics.logEventWithInfo(NOTIFICATION_STATISTIC_ANSWER, "no")
            R.id.dont_ask_again -> Analytics.logEventWithInfo(NOTIFICATION_STATISTIC_ANSWER, "do_not_ask_again")
        }
        return super.onContextItemSelected(item)
    }

    private fun createProfileToolBar() {
        registerForContextMenu(binding.profileNotificationsButton)

        // The button is visible only when the docs section or the message history is enabled in
        // the settings captured when the fragment was constructed.
        setVisibility(
            binding.profileNotificationsButton,
            settings?.isShowDocsSection == true || settings?.isShowMessageHistory == true,
            true
        )

        // The animation is loaded only for a visible button. A composition preloaded by
        // LottieMaster is used when available, and the raw resource otherwise; both paths log
        // which one ran.
        if (binding.profileNotificationsButton.visibility == View.VISIBLE) {
            val notificationLottieComposition = LottieMaster.notificationLottieComposition

            if (notificationLottieComposition != null) {
                Analytics.logEventWithInfo(
                    "notification_composition_initialized",
                    "profile_notification"
                )
                binding.profileNotificationsButton.setComposition(notificationLottieComposition)
            } else {
                Analytics.logEventWithInfo(
                    "notification_composition_not_initialized",
                    "profile_notification"
                )
                binding.profileNotificationsButton.setAnimation(R.raw.notification_lottie)
            }
            binding.profileNotificationsButton.enableMergePathsForKitKatAndAbove(true)

        }
        // The unread flag drives the button state. If there are unread items and the animation is
        // allowed, it plays and may ask the question. If there are unread items but the animation
        // is not allowed, the button jumps to its last frame (1f). With nothing unread, it resets
        // to the first frame (0f).
        profileFragmentViewModel.getHaveUnread().observe(viewLifecycleOwner) {

            if (it) {
                if (MainPageFragment.shouldShowNotificationAnimation) {
                    binding.profileNotificationsButton.playAnimation()
                    // The question needs the stored flag to be false and the remote config flag to
                    // be true. The preference key is the same string as the analytics event name.
                    val contextQuestionWasShown = FakturaApp.getPrefs()
                        .getBoolean(CONTEXT_NOTIFICATION_WAS_SHOWN, false)
                    val isQuestionEnable: Boolean = FakturaApp.getInstance().firebaseRemoteConfig
                        .getBoolean(SHOULD_SHOW_CONTEXT_QUESTION)
                    // The animation feedback question is asked only once
                    if (!contextQuestionWasShown && isQuestionEnable) {
                        Analytics.logEvent(CONTEXT_NOTIFICATION_WAS_SHOWN)
                        binding.profileNotificationsButton.showContextMenu(ContextMenuPlace.LEFT_BOTTOM)
                        // The flag is saved after the menu is shown, so later emissions on this
                        // install skip the question.
                        FakturaApp.getPrefs().edit().putBoolean(CONTEXT_NOTIFICATION_WAS_SHOWN, true).apply()
                    }
                } else {
                    binding.profileNotificationsButton.progress = 1f
                }
            } else {
                binding.profileNotificationsButton.progress = 0f
            }
        }

        binding.profileBackButton.setOnClickListener { onBackPressed() }
        // A tap logs the click, resets the animation to its first frame, then opens
        // NotificationsFragment.
        binding.profileNotificationsButton.setOnClickListener {
            Analytics.logEventWithInfo("click_notifications", getAnalyticsFragmentName())
            binding.profileNotificationsButton.progress = 0f
            innerClick(NotificationsFragment())
        }
    }

    /**
     * The current-bank row and its name share one listener that makes either the bank list or the
     * profile menu visible, never both. Example: with one head bank, the adapter is never set and
     * the row stays hidden, so the listener cannot be triggered from the screen.
     */
    private fun createBanksComboBox() {
        val listener = View.OnClickListener {
            if (binding.fragmentProfileBankList.visibility == View.VISIBLE) {
                binding.fragmentProfileBankList.visibility = View.GONE
                binding.recyclerProfile.visibility = View.VISIBLE
            } else {
                binding.fragmentProfileBankList.visibility = View.VISIBLE
                binding.recyclerProfile.visibility = View.GONE
            }
        }
        binding.fragmentProfileCurrentBank.setOnClickListener(listener)
        binding.fragmentProfileCurrentBankName.setOnClickListener(listener)
        val headBankInfos = BanksHelper.getHeadBankInfos()
        if (headBankInfos.size > 1) {
            binding.fragmentProfileBankList.adapter = BanksMenuAdapter(headBankInfos, this)
            context?.let {
                binding.fragmentProfileBankList.layoutManager =
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            }
            binding.fragmentProfileCurrentBank.visibility = View.VISIBLE
            binding.fragmentProfileCurrentBankName.text = BanksHelper.getSelectedBankName()
        } else binding.fragmentProfileCurrentBank.visibility = View.GONE
    }

    /**
     * Simulating a tap on the bank name runs the toggle listener, which hides the open bank list
     * and shows the menu again. The app is notified only when the pick actually changed the bank.
     */
    override fun onBankClick(bankChanged: Boolean) {
        binding.fragmentProfileCurrentBankName.callOnClick()
        if (bankChanged) FakturaApp.getInstance().onBankChanged()
    }

    /**
     * The click ids only need to be distinct, since onClickItem dispatches on them. They are not
     * list positions, because getData's entries vary with the settings.
     */
    companion object {
        private const val NOTIFICATION_STATISTIC_ANSWER = "notification_statistic_answer"
        private const val CONTEXT_NOTIFICATION_WAS_SHOWN = "context_notification_was_shown"
        private const val NOTICE_CLICK = 0
        private const val SUBS_CLICK = 1
        private const val OPEN_CLICK = 2
        private const val ABOUT_CLICK = 3
        private const val SETTINGS_CLICK = 4
        private const val EXIT_CLICK = 5
        private const val TAX_DEDUCTION = 6
        private const val INVITE_FRIEND = 7
        private const val DOC_CLICK = 8
        private const val SELF_EMPLOYED = 9
        private const val PENSIONERS = 10
        private const val INDIVIDUAL_ENTREPRENEUR = 11
        private const val GOSUSLUGI = 12
        private const val NEW_APPLICATION = 13


        /**
         * A remote config key that must be true for the feedback question to appear.
         */
        private const val SHOULD_SHOW_CONTEXT_QUESTION = "should_show_context_question"
    }
}
