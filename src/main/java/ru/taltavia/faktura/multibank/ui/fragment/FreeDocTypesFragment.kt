/*
 * Shows a list of document types grouped by filial, with a spinner to pick the filial and an
 * expandable list of groups and their types. On view creation the filials list is either restored
 * from saved state or loaded by a GetFreeDocTypesRequest. The request's listener stores the result
 * in filials and calls setData. setData either opens the only available type at once, or fills the
 * spinner and calls updateTypes. updateTypes builds the list adapter for the selected filial, and
 * a child click opens FreeDocActionFragment for the chosen type.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.JvmStatic
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentExpListBinding
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial
import ru.taltavia.faktura.multibank.ui.adapter.BanksSpinnerAdapter
import ru.taltavia.faktura.multibank.ui.adapter.FreeDocTypesAdapter
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils

class FreeDocTypesFragment : DataDroidFragment(),
    BanksSpinnerAdapter.SpinnerHost,
    SwipeRefreshLayout.OnRefreshListener,
    AdapterView.OnItemSelectedListener,
    ExpandableListView.OnChildClickListener {

    /**
     * These keys are used both for the arguments bundle and for saved state; because they are
     * instance vals, the companion factories read them through the new fragment instance.
     */
    private val LIST_KEY = "filials_free_docs_key"
    private val PRODUCT = "dproduct"
    private val IS_DEEP_LINK = "is_deep_link"
    private val TYPE = "type"
    private val PARAMS = "params"

    private lateinit var viewState: ViewState
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var filials: ArrayList<FreeDocTypeGroupByFilial>
    /**
     * Set in onCreateView before the spinner listener is attached, and cleared by the first
     * onItemSelected call.
     */
    private var skipAutoSelect: Boolean = false

    /**
     * Resolved from Koin when the fragment is constructed; refreshDocs only delegates to it.
     */
    private val notificationsInteractor: IFreeDocTypeViewModel =
        KoinJavaComponent.get(IFreeDocTypeViewModel::class.java)

    fun refreshDocs() {
        notificationsInteractor.refreshDocs()
    }

    private lateinit var binding: FragmentExpListBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once and reused, so a recreated view returns the same root;
        // viewState and the listeners are still set up again on every call.
        if (!this::binding.isInitialized) {
            binding = FragmentExpListBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(
            binding.root,
            savedInstanceState,
            true,
            R.drawable.empty_free_doc
        )
        viewState.inverseForm(FakturaApp.isLiteMode())
        skipAutoSelect = true
        binding.chooseBankSpinner.onItemSelectedListener = this
        // Hidden until setData finds more than one filial.
        binding.chooseBankSpinner.visibility = View.GONE

        binding.expList.setOnChildClickListener(this)
        // Header groups rotate their arrow toward the state the click is about to produce, which
        // is the opposite of the current expansion. Any other group view opens
        // GetBankDocumentFragment. Returning false keeps the list's default expand and collapse.
        binding.expList.setOnGroupClickListener { _, v, groupPosition, _ ->
            val tag = v.tag
            if (tag is FreeDocTypesAdapter.HeaderItem) {
                AnimUtils.rotate(
                    tag.arrow as View,
                    !binding.expList.isGroupExpanded(groupPosition),
                    AnimUtils.SHORT_DURATION
                )
            } else {
                innerClick(GetBankDocumentFragment())
            }
            return@setOnGroupClickListener false
        }
        // swipeLayout must be set before setRequest runs below, because FreeDocsTypeListener reads
        // it in its constructor.
        swipeLayout = UiUtils.settingSwipeRefreshLayout(binding.root, R.id.content, this)
        // A saved state without a list, which happens when the data had not loaded before saving,
        // falls back to a new request just like a first start.
        savedInstanceState?.also { savedInstance ->
            savedInstance.getParcelableArrayList<FreeDocTypeGroupByFilial>(LIST_KEY)
                ?.also {
                    filials = it
                    setData()
                } ?: run {
                setRequest()
            }
        } ?: run {
            setRequest()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.expListBackButton.setOnClickListener {
            onBackPressed()
        })
        binding.expListNotificationsbutton.apply {
            // The button is shown only when the fragment was created with a non-null type.
            visibility = if (arguments?.containsKey(TYPE) == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.expListNotificationsbutton.setOnClickListener {
            innerClick(NotificationsFragment())
        }
    }

    private fun setRequest() {
        val args = arguments
        val product: Long? = if (args != null && args.containsKey(PRODUCT)) {
            args.getLong(PRODUCT)
        } else {
            null
        }
        val type: GetFreeDocTypesRequest.Type? = if (args != null && args.containsKey(TYPE)) {
            // valueOf throws if the stored name does not match a Type constant.
            GetFreeDocTypesRequest.Type.valueOf(args.getString(TYPE)!!)
        } else {
            null
        }

        val isDeepLink = args?.getBoolean(IS_DEEP_LINK, false) ?: false
        GetFreeDocTypesRequest(product, type, isDeepLink)
            .addListener(FreeDocsTypeListener(this))
            .also {
                requestManager.execute(it)
                // The request is executed and also tracked in requestList.
                requestList.add(it)
            }
    }

    private fun setData() {
        val args = arguments

        // Auto-open applies only when a product id was passed. For example, 1 filial with 1 group
        // holding 1 type opens that type directly and skips the spinner and list. If that group
        // holds 2 types, the normal list is shown instead.
        if (args != null && args.containsKey(PRODUCT)) {
            //Если в группе был только один тип документа
            if (filials.size == 1 &&
                filials[0].groups.size == 1 &&
                filials[0].groups[0].types.size == 1
            ) {
                //сразу открываем этот тип документа
                val filial = filials[0]
                val type = filials[0].groups[0].types[0]

                // PARAMS is present only when the second newInstance was called with a non-null
                // id; otherwise this is null.
                val depParams: HashMap<String, String>? =
                    args.getSerializable(PARAMS) as? HashMap<String, String>

                innerClick(
                    FreeDocActionFragment.newInstance(
                        type.id,
                        type.name,
                        filial.id,
                        filial.absId, true, depParams
                    )
                )
                return
            }
        }

        binding.chooseBankSpinner.adapter = BanksSpinnerAdapter(
            this, filials, FakturaApp.isLiteMode()
        )
        if (filials.size > 1) {
            binding.chooseBankSpinner.visibility = View.VISIBLE
        }
        updateTypes()
    }

    private fun updateTypes() {
        // Position -1 means the spinner has no selection, for example when filials is empty, and
        // this leads to the empty view below.
        val adapter: FreeDocTypesAdapter? = if (binding.chooseBankSpinner.selectedItemPosition > -1) {
            FreeDocTypesAdapter(
                context, filials[binding.chooseBankSpinner.selectedItemPosition].groups,
                FakturaApp.isExpress(),
                FakturaApp.isLiteMode(),
                true
            ).also {
                binding.expList.setAdapter(it)
            }
        } else {
            null
        }

        if (adapter == null || adapter.groupCount == 0) {
            viewState.setEmptyShow(R.string.no_objects)
        } else {
            viewState.setContentShow()
            val groupCount = adapter.groupCount
            var i = 0
            // Every group starts expanded.
            while (i < groupCount) {
                binding.expList.expandGroup(i++)
            }
        }
    }

    /**
     * Called by BanksSpinnerAdapter through SpinnerHost.
     */
    override fun getSelectedItemPosition(): Int {
        return binding.chooseBankSpinner.selectedItemPosition
    }


    override fun getViewState(): ViewStateInterface {
        return viewState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // filials stays uninitialized until the first result arrives, so nothing is saved before
        // then.
        if (this::filials.isInitialized) {
            outState.putParcelableArrayList(LIST_KEY, filials)
        }
    }

    /**
     * Pull-to-refresh repeats the same request; its result replaces filials and rebuilds the
     * spinner and list through setData.
     */
    override fun onRefresh() {
        viewState.setProgressAdd()
        setRequest()
    }

    /**
     * Each selection rebuilds the list for the newly chosen filial, including the first automatic
     * one.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        updateTypes()
        if (skipAutoSelect) {
            skipAutoSelect = false
            return
        }
    }

    override fun onChildClick(
        parent: ExpandableListView?, v: View?,
        groupPosition: Int, childPosition: Int, id: Long
    ): Boolean {
        // Both the filial and the type come from the current spinner position and the adapter set
        // in updateTypes. The false flag below marks a user pick, while setData passes true for an
        // auto-open.
        val filial = filials[binding.chooseBankSpinner.selectedItemPosition]
        val type =
            (binding.expList.expandableListAdapter as FreeDocTypesAdapter)
                .getGroup(groupPosition).types[childPosition]

        val args = arguments
        val depParams: HashMap<String, String>? =
            args?.getSerializable(PARAMS) as? HashMap<String, String>

        innerClick(
            FreeDocActionFragment.newInstance(
                type.id,
                type.name,
                filial.id,
                filial.absId, false, depParams
            )
        )
        // Returning true marks the click as handled.
        return true
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }

    /**
     * Must be created after swipeLayout is set, because that layout is passed to the base
     * listener.
     */
    private class FreeDocsTypeListener(fragment: FreeDocTypesFragment) :
        InsteadOfContentRequestListener<FreeDocTypesFragment>(fragment, fragment.swipeLayout) {

        /**
         * If the result bundle has no list under this key, filials and the screen are left
         * unchanged.
         */
        override fun setBundle(resultData: Bundle) {
            resultData
                .getParcelableArrayList<FreeDocTypeGroupByFilial>("com.ftc.faktura.extra.freeDocTypes")
                ?.also {
                    fragment.filials = it
                    fragment.setData()
                }
        }
    }

    companion object {

        /**
         * A null id leaves the arguments empty, so the request runs with no product, no type and
         * no deep-link flag.
         */
        @JvmStatic
        fun newInstance(freeDocId: Long?): Fragment {

            val args = Bundle()
            val fragment = FreeDocTypesFragment()

            freeDocId?.also {
                args.putLong(fragment.PRODUCT, freeDocId)
                args.putBoolean(fragment.IS_DEEP_LINK, true)
            }

            fragment.arguments = args
            return fragment
        }

        /**
         * params are stored only together with a non-null id, so they are dropped when the id is
         * null.
         */
        @JvmStatic
        fun newInstance(freeDocId: Long?, params: HashMap<String, String>): Fragment {

            val args = Bundle()
            val fragment = FreeDocTypesFragment()

            freeDocId?.also {
                args.putLong(fragment.PRODUCT, freeDocId)
                args.putSerializable(fragment.PARAMS, params)
                args.putBoolean(fragment.IS_DEEP_LINK, true)
            }

            fragment.arguments = args
            return fragment
        }

        /**
         * A non-null type is stored by name, which both filters the request and shows the
         * notifications button.
         */
        @JvmStatic
        fun newInstance(type: GetFreeDocTypesRequest.Type?): Fragment {
            val args = Bundle()
            val fragment = FreeDocTypesFragment()
            type?.also {
                args.putString(fragment.TYPE, type.name)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
