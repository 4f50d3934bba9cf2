/*
 * Hilt-injected ViewModel that caches the repository's paging flow, so every call returns the same
 * flow for the life of the ViewModel. It also exposes read-only LiveData views of three mutable
 * holders: settings and finance bundles and a load state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class SbpSubscriptionsListViewModel @Inject constructor(
    private val repository: SbpRepository
) : ViewModel() {
    private lateinit var subscriptionsFlow: Flow<PagingData<SbpSubscription>>
    val gson = Gson()
    private var job: Job? = null

    private var settingsFormMutableLiveData = MutableLiveData<Bundle>()
    val settingsFormLiveData: LiveData<Bundle> get() = settingsFormMutableLiveData

    private var financeFormMutableLiveData = MutableLiveData<Bundle>()
    val financeLiveData: LiveData<Bundle> get() = financeFormMutableLiveData

    private var statusMutableLiveData = MutableLiveData<LoadState>()
    val statusLiveData: LiveData<LoadState> get() = statusMutableLiveData

    @ExperimentalPagingApi
    fun getSubscriptionsList(): Flow<PagingData<SbpSubscription>> {
        // Only the first call asks the repository for a flow; later calls, for example after the
        // view is recreated, return the same instance.
        if (!::subscriptionsFlow.isInitialized) {
            subscriptionsFlow = repository.getSubscriptionsList()
        }

        return subscriptionsFlow
    }

    /**
     * The three states carry no data, and their internal constructors restrict creating them to
     * this module.
     */
    sealed class LoadState {
        internal class Success : LoadState()
        internal class Progress : LoadState()
        internal class Error : LoadState()
    }
}
