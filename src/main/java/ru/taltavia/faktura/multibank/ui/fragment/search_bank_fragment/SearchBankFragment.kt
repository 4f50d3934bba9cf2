/*
 * A bank-picker screen that lists banks with a text search and reports the choice to an injected
 * view model. Typing goes to the view model through a text watcher. The view model's query
 * LiveData then drives the text field and the clear button, and its list LiveData drives the
 * adapter through showData. The launch arguments choose the mode. In single mode a tap sends the
 * item and closes the screen. In multi mode taps toggle items in a local list, which is pushed
 * back to the view model after every change.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentFilterBinding
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

public class SearchBankFragment : BaseFragment() {
    companion object {
        public const val KEY_MULTIPLY_SELECT: String = "multiplySelect"
        public const val KEY_SELECTED_ITEMS_DATA: String = "selectedItemsData"
        public const val OPEN_SCREEN: String = "Открытие экрана \"Банк получателя\""
        public const val WITH_SEARCH: String = "Выбор из списка с использованием поиска"
        public const val WITHOUT_SEARCH: String = "Выбор из списка без использования поиска"
        public fun newInstance(): SearchBankFragment {
            return SearchBankFragment()
        }

        /**
         * The selection is copied into a new java.util.ArrayList because putParcelableArrayList
         * accepts only an ArrayList, not any List.
         */
        public fun newInstance(
            multiplySelect: Boolean,
            selectedItemsData: List<SelectItem>,
        ): SearchBankFragment {
            val fragment: SearchBankFragment = SearchBankFragment()
            val bundle: Bundle = Bundle()
            bundle.putBoolean(KEY_MULTIPLY_SELECT, multiplySelect)
            bundle.putParcelableArrayList(KEY_SELECTED_ITEMS_DATA, java.util.ArrayList<SelectItem>().apply { this.addAll(selectedItemsData) })
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private lateinit var binding: FragmentFilterBinding
    private lateinit var searchBankAdapter: SearchBankAdapter
    private val searchBankViewModel: ISearchBankViewModel by inject<ISearchBankViewModel>()
    private var isSearchUsed: Boolean = false
    /**
     * The arguments are read on first use. A fragment built with the no-argument newInstance has
     * no arguments, so it runs in single-select mode.
     */
    private val multiplySelect: Boolean by lazy { getArguments()?.getBoolean(KEY_MULTIPLY_SELECT) ?: false }
    /**
     * This list is changed in place by the callback and passed to the adapter by showData. With no
     * arguments it starts as an empty list.
     */
    private val selectedItemsData: ArrayList<SelectItem> by lazy { getArguments()?.getParcelableArrayList<SelectItem>(KEY_SELECTED_ITEMS_DATA) ?: ArrayList<SelectItem>() }
    private val callback: SearchBankAdapter.Callback = object : SearchBankAdapter.Callback {
        public override fun selectItem(selectItem: SelectItem) {
            // The events are logged before the mode check, so every tap is logged in both modes.
            Analytics.logEventPushWithParameter("fps_choose_bank", "item_id", getSearchTypeString())
            Analytics.logEventPushWithParameter("fps_choose_bank_name", "item_id", selectItem.getName())
            if (multiplySelect) {
                // The toggle relies on SelectItem equality. With selection [A], tapping A gives []
                // and tapping B gives [A, B].
                if (selectedItemsData.contains(selectItem)) {
                    selectedItemsData.remove(selectItem)
                } else {
                    selectedItemsData.add(selectItem)
                }

                // The whole current selection is sent on every toggle, not just the item that
                // changed.
                searchBankViewModel.setSelectedItems(selectedItemsData)
            } else {
                // The item is reported first, then the screen closes, so single mode never shows a
                // second choice.
                searchBankViewModel.clickSelectItem(selectItem)
                onBackPressed()
            }
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is a field and can outlive the fragment's view. Inflating and resetting the
        // query therefore happen only on the first call, and later calls return the same root
        // view.
        if (!::binding.isInitialized) {
            binding = FragmentFilterBinding.inflate(inflater, container, false)
            // The view model is shared and keeps the last query; a new screen starts empty.
            searchBankViewModel.searchChange("")
        }

        return binding.getRoot()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        view.findViewById<ImageView>(R.id.fpsIcon).setVisibility(View.VISIBLE)
        // This runs each time a view is created, so returning to the screen logs another opening.
        Analytics.logEventPushWithParameter("fps_choose_bank", "item_id", OPEN_SCREEN)
        binding.fpsIcon.setVisibility(View.VISIBLE)
    }

    private fun initUi() {
        binding.filter.setHint(R.string.action_search)
        binding.filter.requestFocus()
        initToolbar()
        binding.clearBtn.setOnClickListener(View.OnClickListener { v -> searchBankViewModel.clickClearSearchButton() })
        // Every change is forwarded, including text set by the observer below.
        binding.filter.addTextWatcher { s: CharSequence?, start: Int, before: Int, count: Int ->
            searchBankViewModel.searchChange(s.toString())
            isSearchUsed = true
            Unit
        }
        searchBankViewModel.searchData().observe(getViewLifecycleOwner(), { s: String? ->
            s?.let {
                // Without this equality check, setText would fire the watcher again, which would
                // call searchChange with the same text and feed the observer once more.
                if (s != binding.filter.getText().toString()) {
                    binding.filter.setText(s)
                }

                // The clear button shows only for a non-empty query. A null value leaves the field
                // and the button unchanged.
                if (s.length > 0) {
                    binding.clearBtn.setVisibility(View.VISIBLE)
                } else {
                    binding.clearBtn.setVisibility(View.GONE)
                }
            }

            Unit
        })
        if (multiplySelect) {
            searchBankViewModel.getSelectableBanksList()
                .observe(getViewLifecycleOwner(), { list: List<SelectItem>? ->
                    // Already selected banks first, then the rest of the list without duplicate ids
                    val allBanks: ArrayList<SelectItem> = java.util.ArrayList<SelectItem>()
                    allBanks.addAll(selectedItemsData)
                    list?.let {
                        for (item: SelectItem in list) {
                            // Duplicates are matched by id, not by equality. With selection [id 5]
                            // and list [5, 7], the result is the selected 5 followed by 7.
                            if (allBanks.none { it.getId() == item.getId() }) {
                                allBanks.add(item)
                            }
                        }
                    }

                    showData(allBanks)
                    Unit
                })
        } else {
            // In single mode the list is shown exactly as the view model provides it. A null list
            // is ignored.
            searchBankViewModel.selectItemsData().observe(getViewLifecycleOwner(), { itemsData: List<SelectItem>? ->
                itemsData?.let { showData(itemsData) }

                Unit
            })
        }

        // The adapter is created after the observers are registered. This still works because the
        // view's lifecycle only delivers LiveData values once it is started, which is after
        // onViewCreated.
        initRecyclerView()
    }

    /**
     * The value is WITH_SEARCH once any text change has happened, including one made by the
     * program.
     */
    private fun getSearchTypeString(): String {
        if (isSearchUsed) {
            return WITH_SEARCH
        } else {
            return WITHOUT_SEARCH
        }
    }

    private fun initRecyclerView() {
        searchBankAdapter = SearchBankAdapter(callback, multiplySelect)
        binding.content.setAdapter(searchBankAdapter)
        // The layout manager is set only when the fragment is attached to a context.
        getContext()?.let { context ->
            binding.content.setLayoutManager(
                LinearLayoutManager(context)
            )
        }
    }

    private fun showData(itemsData: List<SelectItem>) {
        if (multiplySelect) {
            // The adapter gets the same list object the callback changes, not a copy.
            searchBankAdapter.selectedItems = selectedItemsData
        }

        // The items are copied, so the adapter does not hold the caller's list.
        searchBankAdapter.items = java.util.ArrayList<SelectItem>(itemsData)
    }

    private fun initToolbar() {
        // Multi mode changes both the title and the back icon. Single mode changes only the title
        // and keeps the icon from the layout.
        if (multiplySelect) {
            binding.fragmentFilterTitle.text =
                getString(R.string.select_banks)
            binding.fragmentFilterBackButton.setImageResource(
                R.drawable.ic_close_dark
            )
        } else {
            binding.fragmentFilterTitle.text =
                getString(R.string.cur_payee_bank)
        }

        binding.fragmentFilterBackButton.setOnClickListener(
            View.OnClickListener { v -> onBackPressed() })
    }
}
