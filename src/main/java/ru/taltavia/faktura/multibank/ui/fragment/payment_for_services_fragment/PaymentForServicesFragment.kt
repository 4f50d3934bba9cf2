/*
 * Runs a chat-style screen where the user finds a service to pay. Prop chips appear in two
 * horizontal lists, an inline one and a copy pinned at the top. Tapping a chip either opens a
 * fragment supplied by the view model or posts a bot reply, and typed messages get a reply from
 * the view model. Search parameters published to the activity-scoped view model trigger network
 * requests, and each request first adds a placeholder message to the chat. The request listeners
 * pass their results to foundServices, which opens a payment or selection screen or posts an error
 * message.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetServicesByAddressRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchServices
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.ChatBotMessage
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.model.FoundServiceList
import ru.taltavia.faktura.multibank.model.RequestFromForm
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.ServiceSelectFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.ViewResizeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class PaymentForServicesFragment : DataDroidFragment(), SelectPropListener, ViewResizeUtils.KeybordCallBack {

    /**
     * Scoped to the activity in onCreateView, so its LiveData values outlive this fragment's view
     * and can be set from elsewhere in the activity.
     */
    private lateinit var paymentForServicesViewModel: PaymentForServicesViewModel
    private lateinit var viewState: ViewState
    /**
     * Null until onCreateView; checkVisibilityTopProps treats null as a closed keyboard.
     */
    private var viewResize: ViewResizeUtils? = null
    private val chatAdapter = ChatBotImitationAdapter()
    /**
     * A single handler for chat scrolling, so pending scroll runnables can be cancelled together
     * in scrollBottomChat and onDestroyView.
     */
    private val scrollHandler = Handler()

    override fun getViewState(): ViewStateInterface = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.payment_for_services_fragment, container, false)
        viewState = ViewState(view, savedInstanceState, false)
        paymentForServicesViewModel = ViewModelProviders.of(requireActivity()).get(PaymentForServicesViewModel::class.java)
        // Passes this fragment as the KeybordCallBack; its changeKeybordState override re-checks
        // the top props visibility.
        viewResize = ViewResizeUtils(lifecycle).apply {
            addKeyboardLisner(requireActivity(), true, this@PaymentForServicesFragment)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViews()
        createRequestObservers()
        createVisibilityPropsListener()
        view.findViewById<ImageButton>(R.id.back_button_payment_for_services).setOnClickListener { onBackPressed() }
        // Reset before observing, so the input field starts disabled until the view model sets the
        // value to true.
        paymentForServicesViewModel.enterTextEnabledLiveData.value = false
        paymentForServicesViewModel.enterTextEnabledLiveData.observe(viewLifecycleOwner) { enabled ->
            this@PaymentForServicesFragment.view!!.findViewById<EditText>(R.id.send_message).isEnabled = enabled
        }

        view.findViewById<ImageView>(R.id.img_chat_send_message).setOnClickListener {
            val editText = view.findViewById<EditText>(R.id.send_message)
            // Only enabled, non-empty text is sent; whitespace-only text passes this check,
            // because only the text given to the view model is trimmed.
            if (editText.isEnabled && editText.text != null && editText.text.toString().isNotEmpty()) {
                chatAdapter.addMessage(ChatBotMessage(false, null, editText.text.toString()))
                // If replyToUserMessage returns null, only the user's own message is added.
                paymentForServicesViewModel.replyToUserMessage(editText.text.toString().trim())?.let { chatAdapter.addMessage(it) }
                editText.setText(R.string.empty)
                scrollBottomChat()
            }
        }
    }

    private fun initRecyclerViews() {
        // Both lists get separate adapter instances built from the same props list, and clickProp
        // keeps their selection in step; without selected bank settings, neither list gets an
        // adapter.
        view!!.findViewById<RecyclerView>(R.id.recycler_choose_props).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.recycler_choose_props_top).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        BanksHelper.getSelectedBankSettings()?.let {
            view!!.findViewById<RecyclerView>(R.id.recycler_choose_props).adapter = ChoosePropsAdapter(paymentForServicesViewModel.getPropsList(it.searchServiceSettings), this)
            view!!.findViewById<RecyclerView>(R.id.recycler_choose_props_top).adapter = ChoosePropsAdapter(paymentForServicesViewModel.getPropsList(it.searchServiceSettings), this)
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_chat).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recycler_chat).adapter = chatAdapter
    }

    private fun createRequestObservers() {
        // Values delivered right after subscribing are ignored until the start delay has passed
        var ifStart = true
        // The value is a triple; a request is sent only if at least one part is non-null and the
        // start window has passed, so (null, null, null) never triggers a search.
        paymentForServicesViewModel.searchServicesParamsLiveData.observe(viewLifecycleOwner, Observer { searchServices ->
            if (searchServices.first != null || searchServices.second != null || searchServices.third != null) {
                if (!ifStart) {
                    sendRequest(SearchServices(searchServices.first, searchServices.second, searchServices.third)
                            .addListener(SearchServicesListener(this@PaymentForServicesFragment)))
                }
            }
        })
        // A null address is skipped; any other value set after the start window sends one address
        // lookup.
        paymentForServicesViewModel.servicesByAddressParamsLiveData.observe(viewLifecycleOwner, Observer { serviceByAddress ->
            if (serviceByAddress != null) {
                if (!ifStart) {
                    sendRequest(GetServicesByAddressRequest(serviceByAddress.city, serviceByAddress.street, serviceByAddress.house, serviceByAddress.flat)
                            .addListener(ServicesByAddressListener(this@PaymentForServicesFragment)))
                }
            }
        })
        // After DELAY_START (300 ms), the local flag shared by both observers turns false, so only
        // values set later trigger requests.
        Handler().postDelayed({ ifStart = false }, DELAY_START)
    }

    /**
     * Reads the FoundServiceList stored under SearchServices.URL and passes no origin form to
     * foundServices.
     */
    private class SearchServicesListener(fragment: PaymentForServicesFragment) : FragmentNotVisibleRequestListener<PaymentForServicesFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            val list = resultData.get(SearchServices.URL) as FoundServiceList
            fragment.foundServices(list, null)
        }

        /**
         * A custom error shows its own message as a bot message when it has one, otherwise the
         * generic bot_error text; the chat then scrolls to the bottom.
         */
        override fun onRequestCustomError(request: Request?, exception: CustomRequestException?) {
            super.onRequestCustomError(request, exception)
            if (exception?.message != null) {
                fragment.chatAdapter.addMessage(ChatBotMessage(true, null, exception.message))
            } else {
                fragment.chatAdapter.addMessage(ChatBotMessage(true, R.string.bot_error, null))
            }
            fragment.scrollBottomChat()
        }
    }

    private class ServicesByAddressListener(fragment: PaymentForServicesFragment) : OverContentRequestListener<PaymentForServicesFragment>(fragment) {

        /**
         * A missing or empty list posts the no_services_by_address message; otherwise results are
         * marked as coming from the address form.
         */
        override fun setBundle(resultData: Bundle) {
            val list = resultData.getParcelable<Parcelable>(GetServicesByAddressRequest.URL) as FoundServiceList?
            if (list == null || list.isEmpty) {
                fragment.chatAdapter.addMessage(ChatBotMessage(true, R.string.no_services_by_address, null))
                fragment.scrollBottomChat()
            } else {
                fragment.foundServices(list, RequestFromForm.FROM_ADDRESS)
            }
        }
    }

    /**
     * Hides the keyboard, then branches on the result count: exactly one service opens its payment
     * screen, zero posts an error, and more than one (or a null list) opens a selection screen.
     */
    private fun foundServices(foundServiceList: FoundServiceList, cameFrom: RequestFromForm?) {
        val foundServices: ArrayList<FoundService>? = foundServiceList.services
        UiUtils.hideKeyboard(activity)
        if (foundServices != null && foundServices.size == 1) {
            val serviceId = foundServices[0].serviceId.toString()
            Analytics.logEventWithInfo("services_found", serviceId)
            val payFragment = ServicePaymentFragment.newInstanceFromService(null,
                    serviceId, null,
                    cameFrom, foundServices[0].elsFormId, true)
            setArgumentsForPayFragment(payFragment)
            innerClick(payFragment)
        } else if (foundServices != null && foundServices.size == 0) {
            Analytics.logEvent("services_not_found")
            chatAdapter.addMessage(ChatBotMessage(true, R.string.bot_error, null))
        } else {
            var serviceIds = ""
            // For ids 5 and 7 this gives " 5,  7, " as the logged info.
            foundServices?.forEach { service -> serviceIds += " " + service.serviceId + ", " }
            Analytics.logEventWithInfo("services_found", serviceIds)
            // This branch is also reached when services is null; an empty list is passed then.
            val payFragment = ServiceSelectFragment.newInstance(foundServices ?: ArrayList(), null, true, cameFrom?.name)
            setArgumentsForPayFragment(payFragment)
            innerClick(payFragment)
        }
    }

    /**
     * Clears the chat adapter's search animation before delegating to the base navigation.
     */
    override fun innerClick(addFragment: Fragment) {
        chatAdapter.removeAllAnimSearch()
        super.innerClick(addFragment)
    }

    /**
     * Reuses the arguments bundle set by newInstance, or attaches a new one, so the flag is added
     * without discarding existing arguments.
     */
    private fun setArgumentsForPayFragment(payFragment: Fragment) {
        val args = payFragment.arguments
                ?: Bundle().apply { payFragment.arguments = this }
        args.putBoolean(PaymentFragment.ONE_MORE_BACK_STACK_CONFIRM, true)
    }

    private fun createVisibilityPropsListener() {
        view!!.findViewById<NestedScrollView>(R.id.scroll).setOnScrollChangeListener({ _, _, _, _, _ ->
            checkVisibilityTopProps()
        })
    }

    private fun checkVisibilityTopProps() {
        val rect = Rect()
        view!!.findViewById<NestedScrollView>(R.id.scroll).getHitRect(rect)
        // The pinned copy shows only when the inline props list is fully clipped out of the scroll
        // view (getLocalVisibleRect returns false) and the keyboard is closed.
        val isVisibility = !view!!.findViewById<RecyclerView>(R.id.recycler_choose_props).getLocalVisibleRect(rect) && (viewResize == null || !viewResize!!.isOpenKeybord)
        view!!.findViewById<View>(R.id.text_contact_props_top)?.setVisibility(isVisibility)
        view!!.findViewById<View>(R.id.recycler_choose_props_top)?.setVisibility(isVisibility)
    }

    override fun sendRequest(request: Request?) {
        // Every request first appends a bot placeholder message with its fourth flag set, before
        // delegating to the base sendRequest.
        chatAdapter.addMessage(ChatBotMessage(true, R.string.empty, null, true))
        super.sendRequest(request)
    }

    override fun clickProp(idForClick: Int) {
        (view!!.findViewById<RecyclerView>(R.id.recycler_choose_props).adapter as ChoosePropsAdapter).selectedItemId = idForClick
        (view!!.findViewById<RecyclerView>(R.id.recycler_choose_props_top).adapter as ChoosePropsAdapter).selectedItemId = idForClick
        // If the view model returns a fragment for the prop, the screen navigates to it; otherwise
        // the prop's bot reply is posted and the chat scrolls down.
        paymentForServicesViewModel.getFragment(idForClick, analyticsFragmentName)?.let {
            innerClick(it)
        } ?: chatAdapter.addMessage(paymentForServicesViewModel.replyToProp(idForClick)).also { scrollBottomChat() }
    }

    override fun onPause() {
        super.onPause()
        // Restores the view parameters that ViewResizeUtils changed while the keyboard listener
        // was active.
        viewResize?.revertViewPartametr(requireActivity())
    }

    override fun onDestroyView() {
        // Cancels a pending scroll so its runnable cannot run after the view is gone, where view!!
        // would throw.
        scrollHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun scrollBottomChat() {
        // Calls within 300 ms of each other collapse into one scroll, because the earlier pending
        // runnable is removed first.
        scrollHandler.removeCallbacksAndMessages(null)
        scrollHandler.postDelayed({
            // Scrolls the chat list toward its last item and the outer scroll view toward
            // Integer.MAX_VALUE, which NestedScrollView clamps to its bottom offset.
            view!!.findViewById<RecyclerView>(R.id.recycler_chat).post { view!!.findViewById<RecyclerView>(R.id.recycler_chat).smoothScrollToPosition(chatAdapter.itemCount) }
            view!!.findViewById<NestedScrollView>(R.id.scroll).post { view!!.findViewById<NestedScrollView>(R.id.scroll).smoothScrollTo(0, Integer.MAX_VALUE) }
        }, DELAY_START)
    }

    /**
     * Keyboard open and close events change whether the pinned props may show, so visibility is
     * re-evaluated here.
     */
    override fun changeKeybordState() {
        checkVisibilityTopProps()
    }

    companion object {
        /**
         * Used both as the start-up window in which LiveData values are ignored and as the delay
         * before scrolling the chat.
         */
        private const val DELAY_START = 300L
    }
}
