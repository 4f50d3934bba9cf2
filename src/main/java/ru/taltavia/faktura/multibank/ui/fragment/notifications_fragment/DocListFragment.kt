/*
 * Shows a paged list of documents from NotificationsViewModel in a RecyclerView with
 * pull-to-refresh. onCreateView inflates the layout, builds the adapter and starts collecting the
 * view model's flows on the view lifecycle. A load-state listener on the adapter switches between
 * the list and a message, based on the error type of the last refresh. Reloads come either from a
 * swipe or from the view model's refreshFlow, and both go through adapter.refresh().
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ext.android.viewModel

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ListFragmentLayoutBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

class DocListFragment : DataDroidFragment() {

    /**
     * Inflated only while null, so when the fragment's view is recreated the same binding is
     * reused.
     */
    private var binding: ListFragmentLayoutBinding? = null
    private val viewModel by viewModel<NotificationsViewModel>()
    override fun getViewState(): ViewStateInterface? = progressViewState

    private var progressViewState: ProgressDialogViewState? = null
    private var adapter: NotificationsDocAdapter by autoCleared()

    @ExperimentalPagingApi
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = ListFragmentLayoutBinding.inflate(inflater, container, false)
        }
        // Must come first: both collectors in observeContent use the adapter that initAdapter
        // assigns.
        initAdapter()
        observeContent()

        binding!!.apply {
            // Reloads the paging data from the start; the spinner is then driven by the load-state
            // listener.
            swipeRefreshView.setOnRefreshListener { adapter.refresh() }
            swipeRefreshView.setColorSchemeColors(
                resources.getColor(R.color.accent_color)
            )
        }

        return binding!!.root
    }

    private fun initAdapter() {
        adapter = NotificationsDocAdapter { innerClick(it) }

        binding!!.apply {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        }

        adapter.addLoadStateListener { loadState ->
            val error = (loadState.refresh as? LoadState.Error)?.error as? EmptyListException
            val serverError = (loadState.refresh as? LoadState.Error)?.error as? CustomRequestException
            binding!!.apply {
                recyclerView.setVisibility(loadState.source.refresh is LoadState.NotLoading)
                // Follows the source refresh, so the spinner shows for reloads from either trigger
                // and stops on success or error.
                swipeRefreshView.isRefreshing = loadState.source.refresh is LoadState.Loading
                // An EmptyListException from loading is shown as the no-statements message instead
                // of the list.
                if (error != null) {
                    recyclerView.setVisibility(false)
                    emptyListMessage.setVisibility(true)
                    informTitle.text = getString(R.string.no_statements_or_messages)
                }
                if (serverError != null) {
                    recyclerView.setVisibility(false)
                    emptyListMessage.setVisibility(true)
                    informTitle.text = getString(R.string.network_error)
                }
                // With neither error type, including while loading or after an error of another
                // type, the list is shown and the message hidden.
                if (error == null && serverError == null) {
                    recyclerView.setVisibility(true)
                    emptyListMessage.setVisibility(false)
                }
            }
        }
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_dsf_list", null)
    }

    @ExperimentalPagingApi
    private fun observeContent() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the pending submitData of an older PagingData as soon as a newer
            // one is emitted.
            viewModel.freeDocs.collectLatest { adapter.submitData(it) }
        }

        // Tied to the view too: the adapter lives with the view, and a refresh asked while the view
        // is gone stays in the flow until the view is back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshFlow.collect { refresh ->
                if (refresh) {
                    adapter.refresh()
                    // Reported right after the reload is requested, not when loading ends, because
                    // adapter.refresh() only starts it.
                    viewModel.refreshIsOver()
                }
            }
        }
    }
}
