/*
 * Shows the bank contacts screen: a spinner of head banks, the contact list for the chosen bank,
 * social and information links, currency rates, the tariff link and an ATM mini-map. onAttach
 * loads the bank list and the inverse flag, onCreateView inflates the binding and the spinner
 * adapter, and onViewCreated wires listeners, observes the activity-scoped MapViewModel and sends
 * requests. Network results come back through two nested listener classes that call private
 * setters on the fragment. The tariff URL and the time it was received are cached in preferences.
 * A bank selection refreshes the contacts and signals MapViewModel, and the needUpdateMapFragment
 * observer rebuilds the mini-map.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import java.util.Calendar
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCoursesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.TariffInformationRequest
import ru.taltavia.faktura.multibank.databinding.FragmentAboutBankInsideElseBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setDrawableColor
import ru.taltavia.faktura.multibank.map.AddressesMapFragment
import ru.taltavia.faktura.multibank.map.MapViewModel
import ru.taltavia.faktura.multibank.model.BankContact
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CurrencyRate
import ru.taltavia.faktura.multibank.ui.activity.IBaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.adapter.BanksSpinnerAdapter
import ru.taltavia.faktura.multibank.ui.adapter.CoursesAboutBankAdapter
import ru.taltavia.faktura.multibank.ui.fragment.CallbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Acts as spinner host by supplying the selected position, handles phone taps from contact rows,
 * and is the click listener for social, site, email and callback views.
 */
class AboutBankFragment : DataDroidFragment(), BanksSpinnerAdapter.SpinnerHost,
    ContactsAdapter.ClickPhoneListener, View.OnClickListener {

    /**
     * Inflated only while null and not reset in this class, so a later onCreateView returns the
     * same root view.
     */
    private var binding: FragmentAboutBankInsideElseBinding? = null
    /**
     * Filled in onAttach; onCreateView and onViewCreated dereference it with !!, so they rely on
     * onAttach having run first.
     */
    private var banks: List<BankInfo>? = null
    private var chooseBank: Spinner? = null
    /**
     * True when MainActivity reports logged-and-lite mode; it is passed to the spinner adapter and
     * picks the screen title.
     */
    private var inverse = false
    private val baseActivityViewModel: IBaseActivityViewModel = KoinJavaComponent.get(IBaseActivityViewModel::class.java)
    private var viewState: ViewState? = null
    /**
     * Starts at 0, and the single-bank path never changes it, which matches that bank's index.
     */
    private var lastBankPosition: Int = 0
    /**
     * Read once when the fragment object is constructed; it gates the courses request and the
     * exchange button.
     */
    val selectedBankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()
    /**
     * Obtained from the activity, so its state is shared with any other fragment that fetches
     * MapViewModel from the same activity.
     */
    private val mapViewModel: MapViewModel by lazy {
        ViewModelProviders.of(requireActivity())[MapViewModel::class.java]
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        inverse = (this.activity as MainActivity).loggedAndLiteMode()
        banks = BanksHelper.getHeadBankInfos()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentAboutBankInsideElseBinding.inflate(inflater, container, false)
        }
        val rootView = binding!!.root
        chooseBank = binding!!.chooseBankSpinner
        chooseBank!!.adapter = BanksSpinnerAdapter(this, banks!!, inverse)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewState = ViewState(view, savedInstanceState, false)

        // With no banks, only the tariff observer and tariff request below are set up; listeners,
        // map observers and the courses request are skipped.
        if (banks!!.isEmpty()) {
            chooseBank!!.visibility = View.GONE
            binding!!.listContact.visibility = View.GONE
        } else {
            // Each selection refreshes the contact list for that bank, remembers its index for
            // setMapFragment and tells MapViewModel the map needs updating.
            chooseBank!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    setContactData(banks!![position])
                    lastBankPosition = position
                    mapViewModel.needUpdateMap()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // With a single bank the spinner is hidden, so the contacts are filled in directly
            // because no selection can be made.
            if (banks!!.size == 1) {
                chooseBank!!.visibility = View.GONE
                setContactData(banks!![0])
                mapViewModel.needUpdateMap()
            }
            checkVisibilitySocialBtn()
            // The social container is shown if any of the twitter, vk, facebook, instagram,
            // telegram or viber URLs is non-empty.
            setVisibility(binding!!.flexContainer, getVisibilitySocialViewGroup())
            createInformationBlock()
            binding!!.atmAll.setOnClickListener { innerClick(AddressesMapFragment()) }
            binding!!.rateAll.setOnClickListener { innerClick(CoursesFragment()) }

            // The ATM title, the "all" link and the map card follow MapViewModel's report of
            // whether there are map points.
            mapViewModel.hasPointsMap.observe(viewLifecycleOwner, {
                setVisibility(binding!!.textTitleAtm, it)
                setVisibility(binding!!.atmAll, it)
                setVisibility(binding!!.cardForMapWithAtm, it)
            })

            // The BIC is read from getBanksNameForCourses at the spinner's current position, so
            // that list must have an entry at that index. The result arrives in
            // CoursesRequestListener and then setCoursesData.
            selectedBankSettings?.run {
                if (isShowCBRate() || isShowCourses()) {
                    val bic = BanksHelper.getBanksNameForCourses()[chooseBank!!.selectedItemPosition].bic
                    sendRequest(GetCoursesRequest(bic, false, true)
                        .addListener(CoursesRequestListener(this@AboutBankFragment)))
                }
            }

            // Each emission replaces the mini-map for the bank at lastBankPosition.
            mapViewModel.needUpdateMapFragment.observe(viewLifecycleOwner, {
                setMapFragment(lastBankPosition)
            })
        }

        // Registered whatever the bank count. A null value changes nothing; a non-null URL shows
        // the rate link and opens it in WebViewFragment with the PDF and redirect client enabled.
        mapViewModel.tariffInformationUrl.observe(viewLifecycleOwner, { url ->
            if (url != null) {
                setVisibility(binding!!.textViewBankRate, true)
                setDrawableColor(binding!!.textViewBankRate, R.color.accent_color)
                binding!!.textViewBankRate.setOnClickListener {
                    innerClick(WebViewFragment.newInstance(url, R.string.bank_rate, false).apply {
                        setClientWithPDFAndRedirect(true)
                    })
                }
            }
        })
        // The tariff link is requested at most once a day, otherwise the cached one is used
        val currentTime = Calendar.getInstance().time.time
        // Worked example: if no request was ever stored, the default 0 makes the difference the
        // current epoch time, which is far above 86,400,000, so a request is sent. If the
        // timestamp is 10 hours old, 36,000,000 is below the limit and the cache is used.
        if (currentTime - FakturaApp.getPrefs().getLong(DATE_WHEN_SEND_TARIFF_INFORMATION_URL_REQUEST_KEY, 0L) > MILLISECONDS_IN_DAY) {
            sendTariffInformationRequest()
        } else {
            useCachedTariffInformationUrl()
        }
    }

    /**
     * In the default build a request goes out only when preferences hold the "fragment_login" key
     * and a selected bank BIC exists; otherwise nothing is sent and the link stays hidden. Other
     * builds use the skin BIC.
     */
    private fun sendTariffInformationRequest() {
        if (FakturaApp.isDefault()) {
            if (FakturaApp.getPrefs().contains("fragment_login")) {
                BanksHelper.getSelectedBankBic()?.let {
                    val request = TariffInformationRequest(it)
                    request.addListener(TariffInformationRequestListener(this@AboutBankFragment))
                    sendRequest(request)
                }
            }
        } else {
            val request = TariffInformationRequest(BanksHelper.getSkinBic())
            request.addListener(TariffInformationRequestListener(this@AboutBankFragment))
            sendRequest(request)
        }
    }

    /**
     * A missing or empty cached value is logged as an unexpected problem, and the link is not
     * shown.
     */
    private fun useCachedTariffInformationUrl() {
        val cachedTariffInformationUrl = FakturaApp.getPrefs().getString(TARIFF_INFORMATION_URL_KEY, "")
        if (cachedTariffInformationUrl.isNullOrEmpty()) {
            Analytics.logEventWithInfo("unexpected_problem", "cachedTariffInformationUrl is empty")
        } else {
            mapViewModel.updateTariffInformationUrl(cachedTariffInformationUrl)
        }
    }

    /**
     * The parameter shadows the field of the same name. Outside AppGallery builds the map card's
     * contents are replaced with a MiniMapFragment for that bank; on AppGallery no mini-map is
     * created and checkPoints(false) runs instead.
     */
    private fun setMapFragment(lastBankPosition: Int) {
        if (!FakturaApp.isAppGallery) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.card_for_map_with_atm,
                    MiniMapFragment.newInstance(banks!![lastBankPosition].name, banks!![lastBankPosition].bic),
                    null
                ).commit()
        } else {
            mapViewModel.checkPoints(false)
        }
    }

    /**
     * Reads the rate list from the result bundle under this key and hands it to setCoursesData on
     * the fragment held by the base listener.
     */
    private class CoursesRequestListener(fragment: AboutBankFragment) :
        InsteadOfContentRequestListener<AboutBankFragment>(fragment, null) {
        override fun setBundle(resultData: Bundle) {
            fragment.setCoursesData(resultData.getParcelableArrayList("com.ftc.faktura.extra.CurrencyRateResponse"))
        }
    }

    private class TariffInformationRequestListener(fragment: AboutBankFragment) :
        InsteadOfContentRequestListener<AboutBankFragment>(fragment, null) {
        override fun setBundle(resultData: Bundle) {
            // The key is read exactly as written, including the trailing space, so it must match
            // the key the request stores its result under.
            fragment.setTariffInformationUrl(resultData.getString("json/tariffInformation "))
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private fun setContactData(bankInfo: BankInfo) {
        val contacts = bankInfo.contacts
        // Only bankInfo's own contacts decide the "about bank" title, while the list shows
        // contacts from getBankInfosWithPhones.
        val contactsSize = if (contacts == null) 0 else contacts.size
        val adapter = ContactsAdapter(this, createContactsList(BanksHelper.getBankInfosWithPhones(bankInfo)))
        binding!!.listContact.layoutManager = LinearLayoutManager(context)
        binding!!.listContact.adapter = adapter
        createContactsBlock(bankInfo)
        setVisibility(binding!!.textTitleAboutBank, contactsSize > 0)
    }

    /**
     * Flattens the contacts of several banks. When there is more than one bank, each bank whose
     * name differs from the first bank's name gets a title row, copied from its first contact with
     * bankName and isTitle set, before its contacts. Example: A with 2 contacts and B with 1 gives
     * A1, A2, B-title, B1.
     */
    private fun createContactsList(banks: List<BankInfo>): ArrayList<BankContact> {
        val result = ArrayList<BankContact>()
        for (bank in banks) {
            if (banks.size > 1 && bank.name != banks[0].name) {
                val contact = bank.contacts[0].copy(bankName = bank.name, isTitle = true)
                result.add(contact)
            }
            result.addAll(bank.contacts)
        }
        return result
    }

    override fun setTitle() {
        setTitle(if (inverse) R.string.contact_the_bank else R.string.contacts)
    }

    override fun onPhoneClick(phone: String?) {
        ActionUtils.actionDial(context, phone)
    }

    /**
     * Supplies the spinner's current position to BanksSpinnerAdapter through SpinnerHost.
     */
    override fun getSelectedItemPosition(): Int {
        return chooseBank!!.selectedItemPosition
    }

    override fun onClick(v: View) {
        when (v.id) {
            // If the facebook_id string is non-empty it is opened as a VIEW intent. Any exception
            // is recorded and the URL in the view's tag is opened instead, and an empty id goes
            // straight to the tag.
            R.id.facebook_link, R.id.facebook_link_back -> {
                val uri = getString(R.string.facebook_id)
                if (!TextUtils.isEmpty(uri)) {
                    // Uri for facebook app vs web page
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        startActivity(intent)
                        Handler().postDelayed({
                            startActivity(intent)
                        }, 2000)
                    } catch (e: Exception) {
                        FakturaApp.crashlytics.recordException(e)
                        val url = v.tag.toString()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                } else {
                    ActionUtils.actionView(context, v.tag.toString())
                }
            }
            R.id.textView_callback -> {
                // Opens the callback form for the bank at the spinner's current position.
                innerClick(CallbackFragment.newInstance(banks!![chooseBank!!.selectedItemPosition].id))
            }
            R.id.textView_email -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                // The view's tag supplies the address for the mailto URI.
                val uriText = "mailto:" + v.tag
                intent.data = Uri.parse(uriText)
                startActivity(intent)
            }
            else -> ActionUtils.actionView(context, v.tag.toString())
        }
    }

    /**
     * Each network has a front and a "Back" view; both are shown only when the network's URL
     * resource is non-empty. All of them use this fragment as click listener, so onClick's else
     * branch opens the URL in their tag.
     */
    private fun checkVisibilitySocialBtn() {
        setVisibility(binding!!.twitterLink, isHaveUrl(R.string.twitter_url))
        setVisibility(binding!!.twitterLinkBack, isHaveUrl(R.string.twitter_url))
        binding!!.twitterLink.setOnClickListener(this)
        binding!!.twitterLinkBack.setOnClickListener(this)
        setVisibility(binding!!.vkLink, isHaveUrl(R.string.vk_url))
        setVisibility(binding!!.vkLinkBack, isHaveUrl(R.string.vk_url))
        binding!!.vkLink.setOnClickListener(this)
        binding!!.vkLinkBack.setOnClickListener(this)
        setVisibility(binding!!.facebookLink, isHaveUrl(R.string.facebook_url))
        setVisibility(binding!!.facebookLinkBack, isHaveUrl(R.string.facebook_url))
        binding!!.facebookLink.setOnClickListener(this)
        binding!!.facebookLinkBack.setOnClickListener(this)
        setVisibility(binding!!.instagramLink, isHaveUrl(R.string.instagram_url))
        setVisibility(binding!!.instagramLinkBack, isHaveUrl(R.string.instagram_url))
        binding!!.instagramLink.setOnClickListener(this)
        binding!!.instagramLinkBack.setOnClickListener(this)
        setVisibility(binding!!.telgrammLink, isHaveUrl(R.string.telegram_url))
        setVisibility(binding!!.telgrammLinkBack, isHaveUrl(R.string.telegram_url))
        binding!!.telgrammLink.setOnClickListener(this)
        binding!!.telgrammLinkBack.setOnClickListener(this)
        setVisibility(binding!!.viberLink, isHaveUrl(R.string.viber_url))
        setVisibility(binding!!.viberLinkBack, isHaveUrl(R.string.viber_url))
        binding!!.viberLink.setOnClickListener(this)
        binding!!.viberLinkBack.setOnClickListener(this)
        setVisibility(binding!!.whatsappLink, isHaveUrl(R.string.whatsapp_url))
        setVisibility(binding!!.whatsappLinkBack, isHaveUrl(R.string.whatsapp_url))
        binding!!.whatsappLink.setOnClickListener(this)
        binding!!.whatsappLinkBack.setOnClickListener(this)
    }

    private fun getVisibilitySocialViewGroup(): Boolean {
        return (
                isHaveUrl(R.string.twitter_url)
                        || isHaveUrl(R.string.vk_url)
                        || isHaveUrl(R.string.facebook_url)
                        || isHaveUrl(R.string.instagram_url)
                        || isHaveUrl(R.string.telegram_url)
                        || isHaveUrl(R.string.viber_url)
                )
    }

    /**
     * The agreement link is hidden here in every case. The information title is computed once,
     * from the site and rate link visibility at this moment; the rate link shown later by the
     * tariff observer does not recompute it.
     */
    private fun createInformationBlock() {
        setVisibility(binding!!.textViewSite, isHaveUrl(R.string.site_url))
        setDrawableColor(binding!!.textViewSite, R.color.accent_color)
        binding!!.textViewSite.setOnClickListener(this)
        setVisibility(binding!!.textViewAgreementBank, false)
        setDrawableColor(binding!!.textViewAgreementBank, R.color.accent_color)
        binding!!.textViewAgreementBank.setOnClickListener(this)
        setVisibility(binding!!.textTitleInformation,
            binding!!.textViewSite.visibility == View.VISIBLE ||
                    binding!!.textViewBankRate.visibility == View.VISIBLE)
    }

    /**
     * An empty resource string means the link is turned off for this build.
     */
    private fun isHaveUrl(idUrl: Int): Boolean {
        return resources.getString(idUrl).isNotEmpty()
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_contact", null)
    }

    /**
     * A null or empty list hides the courses block. The adapter is set only while an activity is
     * attached, and it uses flag images from the activity-scoped CoursesViewModel.
     */
    private fun setCoursesData(rates: ArrayList<CurrencyRate>?) {
        val hasRates = rates != null && rates.isNotEmpty()
        setVisibility(binding!!.constraintCourses, hasRates)
        if (hasRates) {
            val activity = activity
            if (activity != null) {
                val viewModel = ViewModelProviders.of(activity)[CoursesViewModel::class.java]
                binding!!.courses.layoutManager = LinearLayoutManager(context)
                binding!!.courses.adapter = CoursesAboutBankAdapter(context, rates!!, viewModel.flagsMap)
            }
            // The exchange button is shown only for a logged user whose bank settings enable the
            // exchange section; otherwise it keeps its layout state.
            if (baseActivityViewModel.isLogged) {
                if (selectedBankSettings?.isShowExchangeSection() == true) {
                    val exchangeBtn = binding!!.exchangeCurrencyButton
                    setVisibility(exchangeBtn, true)
                    exchangeBtn.setOnClickListener {
                        innerClick(TransferInnerFragment.newCurrencyExchangeFragment())
                    }
                }
            }
        }
    }

    /**
     * Only a non-empty URL stores the timestamp and the URL. After a null or empty reply the old
     * timestamp stays, so the next view creation requests again if it is more than a day old.
     */
    private fun setTariffInformationUrl(tariffInformationUrl: String?) {
        if (!tariffInformationUrl.isNullOrEmpty()) {
            saveTimeWhenSendRequest()
            FakturaApp.getPrefs().edit().putString(TARIFF_INFORMATION_URL_KEY, tariffInformationUrl)
                .apply()
            mapViewModel.updateTariffInformationUrl(tariffInformationUrl)
        } else {
            Analytics.logEventWithInfo("unexpected_problem", "tariffInformationUrl is null or empty")
        }
    }

    private fun saveTimeWhenSendRequest() {
        val currentTime = Calendar.getInstance().time
        FakturaApp.getPrefs().edit().putLong(DATE_WHEN_SEND_TARIFF_INFORMATION_URL_REQUEST_KEY, currentTime.time).apply()
    }

    private fun createContactsBlock(bankInfo: BankInfo) {
        setVisibility(binding!!.textViewEmail, isHaveUrl(R.string.mail_url))
        binding!!.textViewEmail.setOnClickListener(this)
        // The callback link needs a drawer menu that reports a logged user and bank settings that
        // allow callback orders.
        val drawerMenu = drawerMenu
        val isLogged = drawerMenu != null && drawerMenu.isLogged
        setVisibility(binding!!.textViewCallback, isLogged && bankInfo.settings.isCallBackOrderEnabled())
        setDrawableColor(binding!!.textViewCallback, R.color.accent_color)
        binding!!.textViewCallback.setOnClickListener(this)
    }

    companion object {

        private const val TARIFF_INFORMATION_URL_KEY = "tariff_information_url_key"
        private const val DATE_WHEN_SEND_TARIFF_INFORMATION_URL_REQUEST_KEY = "date_when_send_tariff_information_url_request_key"
        /**
         * 86,400 seconds times 1,000 gives 86,400,000 milliseconds.
         */
        private const val MILLISECONDS_IN_DAY = 86400 * 1000L
    }
}
