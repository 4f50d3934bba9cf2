/*
 * Loads a paged message history from NotificationsViewModel into NotificationsMessagesAdapter, and
 * mirrors the adapter's refresh state on the swipe spinner and the empty message. Two coroutines
 * tied to the view's lifecycle feed new paging data to the adapter and react to refresh requests
 * from the view model.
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ListFragmentLayoutBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * The message history of the selected bank, page by page (of the category given under
 * NotificationsFragment.FILTER, or all), with the same empty and error states as the document list.
 */
class MessageListFragment : DataDroidFragment() {

    /**
     * Kept across view recreation: onCreateView inflates it only the first time and reuses it
     * afterwards.
     */
    private var binding: ListFragmentLayoutBinding? = null
    private val viewModel by viewModel<NotificationsViewModel>()
    /**
     * Replaced by a new adapter on every onCreateView.
     */
    private var adapter: NotificationsMessagesAdapter by autoCleared()

    override fun getViewState(): ViewStateInterface? = null

    @ExperimentalPagingApi
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = ListFragmentLayoutBinding.inflate(inflater, container, false)
        }
        adapter = NotificationsMessagesAdapter()
        binding!!.apply {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Pulling down reloads the list from its first page.
            swipeRefreshView.setOnRefreshListener { adapter.refresh() }
            swipeRefreshView.setColorSchemeColors(resources.getColor(R.color.accent_color))
        }
        adapter.addLoadStateListener { loadState ->
            val error = (loadState.refresh as? LoadState.Error)?.error
            binding!!.apply {
                // The spinner follows the source refresh state, not the combined one.
                swipeRefreshView.isRefreshing = loadState.source.refresh is LoadState.Loading
                // Only these two errors replace the list; any other refresh error, such as a plain
                // IOException, keeps the list shown.
                val failed = error is EmptyListException || error is CustomRequestException
                recyclerView.setVisibility(!failed)
                emptyListMessage.setVisibility(failed)
                if (failed) {
                    // Example: an EmptyListException shows no_statements_or_messages, and a
                    // CustomRequestException shows network_error.
                    informTitle.text = getString(
                        if (error is EmptyListException) R.string.no_statements_or_messages else R.string.network_error)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Without a FILTER argument all categories are requested; collectLatest drops an
            // unfinished submit when new paging data arrives.
            viewModel.getMessageHistory(arguments?.getString(NotificationsFragment.FILTER) ?: FILTER_ALL).collectLatest { adapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A true value refreshes the list and then calls refreshIsOver; false values are
            // ignored.
            viewModel.refreshFlow.collectLatest { refresh ->
                if (refresh) {
                    adapter.refresh()
                    viewModel.refreshIsOver()
                }
            }
        }
        return binding!!.root
    }

    override fun onScreenView() {
        // Reports only the analytics event, without calling the base implementation.
        Analytics.onScreenView("screen_messages_list", null)
    }

    companion object {
        /**
         * Messages of every category.
         */
        private const val FILTER_ALL = "ALL"
    }
}
