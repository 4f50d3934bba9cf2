/*
 * Shows a paged list of subscriptions, lets the user pull to refresh it, and opens a detail
 * fragment when an item is tapped. The view model's paged flow goes into the adapter. The
 * adapter's load states then switch the list, the empty-list message and the refresh spinner. A
 * flag in the companion object lets other code ask for a reload: startRefresh sets it to true, and
 * the observer here refreshes the adapter and resets it to false.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionListBinding
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.EmptyListException
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

@AndroidEntryPoint(BaseFragment::class)
class SubscriptionsListFragment : Hilt_SubscriptionsListFragment() {

    /**
     * Kept across view recreations; onCreateView inflates only when it is not yet set, so a
     * recreated view reuses the same root.
     */
    private lateinit var binding: FragmentSubscriptionListBinding
    private val viewModel: SbpSubscriptionsListViewModel by viewModels()
    /**
     * Assigned in initAdapter, which must run before observeContent and the swipe listener use it.
     */
    private var adapter by autoCleared<SbpSubscriptionsAdapter>()

    @ExperimentalPagingApi
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (!::binding.isInitialized) binding = FragmentSubscriptionListBinding.inflate(
            inflater,
            container,
            false
        )
        setToolbarParam()
        initAdapter()
        observeContent()
        binding.swipeRefresh.setOnRefreshListener {
            adapter.refresh()
        }
        binding.backButton.setOnClickListener { onBackPressed() }

        return binding.root
    }

    private fun setToolbarParam() {

        // The subtitle is replaced only when the remote string is non-empty; otherwise the
        // layout's own text stays.
        getStringFromRemote(R.string.account_bindings).let { str ->
            if (!(TextUtils.isEmpty(str))) {
                // The flag-taking Html.fromHtml overload exists only from API 24, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.subTitle.text =
                        Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    binding.subTitle.text = Html.fromHtml(str)
                }
            }
        }

        // Drives the header motion animation by how far the app bar is collapsed
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val progress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
            // Example: with a total scroll range of 200 and an offset of -50, progress is 0.25;
            // when fully collapsed at -200 it is 1.
            binding.motionLayout.progress = progress
        }

        binding.appBar.addOnOffsetChangedListener(listener)
    }

    private fun initAdapter() {
        adapter = SbpSubscriptionsAdapter { sbpSubscription ->
            innerClick(SbpSubscriptionDetailFragment(sbpSubscription))
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter.addLoadStateListener {
            // The error comes from the combined refresh state, while the visibility below reads
            // the source refresh state.
            val error = if (it.refresh is LoadState.Error) (it.refresh as LoadState.Error).error else null
            val emptyError = error as? EmptyListException
            val serverError = if (it.refresh is LoadState.Error) (it.refresh as LoadState.Error).error as?
                CustomRequestException else null

            binding.recyclerView.setVisibility(it.source.refresh is LoadState.NotLoading)
            binding.swipeRefresh.isRefreshing = it.source.refresh is LoadState.Loading

            // An empty result and a server error both hide the list and show the same message.
            if (emptyError != null) {
                binding.recyclerView.setVisibility(false)
                binding.emptyListMessage.setVisibility(true)
            }
            if (serverError != null) {
                binding.recyclerView.setVisibility(false)
                binding.emptyListMessage.setVisibility(true)
            }
            // Any other state, including loading and other error types, shows the list and hides
            // the message. This replaces the visibility set from the source state above.
            if (emptyError == null && serverError == null) {
                binding.recyclerView.setVisibility(true)
                binding.emptyListMessage.setVisibility(false)
            }
        }
    }

    @ExperimentalPagingApi
    private fun observeContent() {
        // collectLatest drops the previous submitData when new PagingData arrives, and the
        // collection stops with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getSubscriptionsList().collectLatest {
                adapter.submitData(it)
            }
        }
        getRefreshLiveData().observe(viewLifecycleOwner) {
            if (it) {
                adapter.refresh()
                // The flag lives in the companion object and outlives each view, and LiveData
                // replays its last value to new observers. Resetting it to false stops a new view
                // from refreshing again.
                refreshMutableLiveData.postValue(false)
            }
        }
    }

    companion object {

        private val refreshMutableLiveData = MutableLiveData(false)

        /**
         * The given bundle becomes the fragment's arguments unchanged.
         */
        fun newInstance(subscriptionInfo: Bundle, ): SubscriptionsListFragment {
            return SubscriptionsListFragment().also { fragment ->
                fragment.arguments = subscriptionInfo
            }
        }

        fun startRefresh() {
            // postValue lets this be called from any thread; the observer receives the value on
            // the main thread.
            refreshMutableLiveData.postValue(true)
        }

        fun getRefreshLiveData(): LiveData<Boolean> {
            return refreshMutableLiveData
        }
    }
}
