/*
 * Runs a payment search screen whose state is kept in an injected ISearchFragmentViewModel. Typed
 * text, voice results and the initial query all go into searchChange, and the view model's
 * LiveData streams then drive the field text, clear button, hint background, progress, error
 * dialogs and result list. onCreateView builds the ViewState and toolbar and decides whether to
 * press the mic or ask for contacts access; onViewCreated then runs initUi, which registers the
 * observers, pushes the initial query and sets up the RecyclerView last. Tapping a result logs it
 * and replaces the screen with a deep-link or form fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchPaymentsRequest
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Overlap
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class SearchFragment : DataDroidFragment() {

    private val searchFragmentViewModel by inject<ISearchFragmentViewModel>()
    /**
     * Built in onCreateView and handed to the base class through getViewState; every use goes
     * through ?. so it is a no-op before that.
     */
    private var viewState: ViewState? = null
    /**
     * Assigned in initRecyclerView; showData writes to it, which works because LiveData delivers
     * selectItemsData only once the view lifecycle is started, after initUi has finished.
     */
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var responseLiveData: LiveData<Unit>

    /**
     * Only logs. It is attached with observeForever, which is not bound to any lifecycle, so it
     * stays subscribed until onDestroy removes it.
     */
    private val responseObserver = Observer<Unit> {
        FakturaLog.d("OkHttp", "response was received")
    }

    companion object {
        private const val IS_NEED_PRESS_MIC = "isNeedPressMic"

        const val READ_CONTACTS_REQUEST = 218

        private const val INIT_SEARCH = "initSearch"

        /**
         * Builds the fragment with the mic flag and the starting query in its arguments.
         */
        fun newInstance(search: String, isNeedPressMic: Boolean): SearchFragment {
            val searchFragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_NEED_PRESS_MIC, isNeedPressMic)
            // arguments now holds this same Bundle object, so the string put on the next line
            // still reaches initUi.
            searchFragment.arguments = bundle
            // Stored in the bundle; initUi pushes it once and then removes it from the arguments.
            bundle.putString(INIT_SEARCH, search)
            return searchFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // Ties the content, progress and empty views of the inflated layout to one ViewState, with
        // ic_nothing_found as the empty-state picture.
        viewState = ViewState(
            R.id.my_content,
            R.id.search_progress, R.id.search_empty, R.id.empty_text, view, savedInstanceState,
            false, R.drawable.ic_nothing_found
        )
        createToolbar(view, true)
        // Missing arguments count as no mic press.
        val isNeedPressMic = arguments?.getBoolean(IS_NEED_PRESS_MIC) ?: false
        when {
            // The three branches run only on a first creation, never on a restore. With the mic
            // flag and contacts access, the mic button is clicked at once. With the flag but no
            // access, the permission is requested first and onRequestPermissionsResult clicks the
            // mic. Without the flag, the check below runs and its result is not used.
            isNeedPressMic && savedInstanceState == null && PermissionUtils.permissionGranted(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) -> {
                view.findViewById<View>(R.id.mic_button).performClick()
            }
            isNeedPressMic && savedInstanceState == null && !PermissionUtils.permissionGranted(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) -> {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    READ_CONTACTS_REQUEST
                )
            }
            savedInstanceState == null -> {
                //если не получим доступ к контактам - просто тихо продолжим работу
                PermissionUtils.softCheckPermissionWithIgnoringResult(
                    this,
                    Manifest.permission.READ_CONTACTS
                )
            }
        }
        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The mic is clicked whenever this request code comes back, whether access was granted or
        // denied, so voice search still starts after a refusal. If the view is already gone,
        // nothing happens.
        if (requestCode == READ_CONTACTS_REQUEST) {
            view?.findViewById<View?>(R.id.mic_button)?.performClick()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun createToolbar(view: View, shouldShowNotifications: Boolean) {
        super.createToolbar(view, shouldShowNotifications)
        // Turns the toolbar's profile button into a back arrow that also closes the keyboard.
        view.findViewById<ImageButton?>(R.id.profileOrBackButton)?.apply {
            setImageResource(R.drawable.ic_arrow_back)
            setOnClickListener {
                UiUtils.hideKeyboard(activity)
                onBackPressed()
            }
        }

        val animationViewMessage = view.findViewById<LottieAnimationView>(R.id.notification)

        // While there are unread items, the animation either plays or jumps to its last frame,
        // depending on the MainPageFragment flag. Otherwise it is reset to the first frame.
        searchFragmentViewModel.haveUnread.observe(viewLifecycleOwner)
        {
            if (it) {
                if (MainPageFragment.shouldShowNotificationAnimation) animationViewMessage.playAnimation() else
                    animationViewMessage.progress = 1.0F
            } else animationViewMessage.progress = 0.0f
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    /**
     * Every edit of the field is sent to the view model, which echoes it back through searchData.
     */
    override fun createSearchCallback(search: EditText) {
        search.addTextWatcher { text, _, _, _ ->
            searchFragmentViewModel.searchChange(text.toString())
        }
    }

    override fun onResultVoiceRecognize(data: Intent) {
        val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // Only the first, top-ranked recognition result is used. A null or empty list leaves the
        // query unchanged.
        if (results != null && results.isNotEmpty()) {
            searchFragmentViewModel.searchChange(results[0])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not lifecycle-bound, so the observer must be removed here by hand.
        responseLiveData.removeObserver(responseObserver)
    }

    private fun initUi() {
        // initUi runs from onViewCreated, so view is already set for these !! lookups.
        view?.findViewById<EditText>(R.id.search)!!.requestFocus()

        UiUtils.showKeyboard(activity, view?.findViewById(R.id.search))

        view?.findViewById<ImageButton>(R.id.clear_button)!!
            .setOnClickListener {
                searchFragmentViewModel.clickClearSearchButton()
            }

        searchFragmentViewModel.searchData().observe(viewLifecycleOwner) {
            if (null != it) {
                view?.findViewById<EditText>(R.id.search)!!.apply {
                    // Writing the text only when it differs stops a loop: setText fires the text
                    // watcher, which calls searchChange, which emits the same value again. Moving
                    // the cursor to the end keeps typing after a programmatic change.
                    if (it != text.toString()) {
                        setText(it)
                        setSelection(text.length)
                    }
                }

                if (it.isNotEmpty()) {
                    view?.findViewById<ImageButton>(R.id.clear_button)!!.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageButton>(R.id.clear_button)!!.visibility = View.GONE
                }

                // The hint background is shown for queries shorter than three characters, or
                // exactly three ending in a space; longer queries hide it. For example, "ab "
                // shows the background, while "abc" and "abcd" hide it.
                if (!(it.length > 3) && !(it.length == 3 && !Character.isSpaceChar(it.last()))) {
                    viewState?.emptyHide()
                    viewState?.contentShow()

                    val searchResultList = view?.findViewById<RecyclerView>(R.id.search_result_list)!!
                    // Fades run only when the visibility really changes. With
                    // NEED_DISABLE_FADE_ANIMATION set, the visibility is still switched but
                    // without animation.
                    if (searchResultList.visibility == View.VISIBLE) {
                        if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) {
                            searchResultList.startAnimation(ViewState.fadeOut)
                        }
                        searchResultList.visibility = View.GONE
                    }

                    val searchBackground = view?.findViewById<ConstraintLayout>(R.id.search_background)!!
                    if (searchBackground.visibility != View.VISIBLE) {
                        if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) {
                            searchBackground.startAnimation(ViewState.fadeIn)
                        }
                        searchBackground.visibility = View.VISIBLE
                    }
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.search_background)?.setVisibility(false)
                }
            }
        }

        // The starting query is pushed once and then removed, so a recreated view does not send it
        // again.
        arguments?.getString(INIT_SEARCH)?.let {
            searchFragmentViewModel.searchChange(it)
            arguments?.remove(INIT_SEARCH)
        }

        searchFragmentViewModel.searchResultVisibility().observe(viewLifecycleOwner) {
        }

        // These observers use viewLifecycleOwner, so each subscription ends with its view.
        searchFragmentViewModel.progressData().observe(viewLifecycleOwner) {
            // True swaps the content for the progress view; false restores the content.
            if (it) {
                viewState?.contentHide()
                viewState?.setProgressAdd()
            } else {
                viewState?.progressHide()
                viewState?.contentShow()
            }
        }

        searchFragmentViewModel.networkData().observe(viewLifecycleOwner) {
            if (it) {
                showRequestErrorDialog(getString(R.string.error_no_network), OverContentRequestListener.TYPE_INSTEAD_OF_CONTENT)
            }
        }

        // Null values are skipped. An empty list still reaches showData, which shows the empty
        // state.
        searchFragmentViewModel.selectItemsData().observe(viewLifecycleOwner) {
            if (null != it) {
                showData(it)
            }
        }

        searchFragmentViewModel.customErrorData().observe(viewLifecycleOwner) {
            // The error value is cast to CustomRequestException, and the dialog gets a new
            // SearchPaymentsRequest built from the text now in the field.
            showCustomErrorDialog(
                it as CustomRequestException,
                SearchPaymentsRequest(view?.findViewById<EditText>(R.id.search)!!.text.toString()),
                OverContentRequestListener.TYPE_OVER_CONTENT
            )
        }

        responseLiveData = searchFragmentViewModel.response()
        responseLiveData.observeForever(responseObserver)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        searchAdapter = SearchAdapter(callback)
        view?.findViewById<RecyclerView>(R.id.search_result_list)!!.apply {
            adapter = searchAdapter
        }

        context?.let {
            // The vertical layout manager is set only when the fragment has a context.
            view?.findViewById<RecyclerView>(R.id.search_result_list)!!.layoutManager =
                LinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }
    }

    private val callback = object : SearchAdapter.Callback {
        override fun selectItem(item: PaymentItem) {
            Analytics.logEventWithInfo("search_word_found", item.name)
            UiUtils.hideKeyboard(activity)
            // Overlap items open the screen their link resolves to. Other items open their
            // formFragment, and only when the activity is a MainActivity and the fragment is not
            // null.
            if (item is Overlap) {
                replaceLastFragment(DeepLinkUtils.getFragmentByLink(item.link, context))
            } else {
                val fragment = item.formFragment
                (activity as MainActivity?)?.apply {
                    fragment?.let { replaceLastFragment(it) }
                }
            }
        }
    }

    private fun showData(selectedItems: List<PaymentItem>) {
        view?.findViewById<ConstraintLayout>(R.id.search_background)?.setVisibility(false)
        // The adapter gets its own ArrayList copy, not the list held by the LiveData.
        searchAdapter.items = ArrayList(selectedItems)

        // An empty result hides the list area, shows the nothing-found view and logs the query
        // that found nothing.
        if (selectedItems.isEmpty()) {
            viewState?.contentHide()
            viewState?.emptyShow()
            Analytics.logEventWithInfo(
                "word_in_search_not_founded",
                view?.findViewById<EditText>(R.id.search)?.text?.toString()
            )
        } else {
            viewState?.emptyHide()
            viewState?.contentShow()
            view?.findViewById<RecyclerView>(R.id.search_result_list)?.setVisibility(true)
        }
    }
}
