/*
 * Exposes paged free-document and message-history flows for the notifications screen, and runs a
 * one-off probe that classifies each source as empty, populated or failed. The paged flows come
 * from NotificationsRepository and are stored in docFlow and messageFlow on first request, so
 * later reads return the same stream. checkNotifications starts two parallel single-item requests
 * on the IO dispatcher and awaits both. It maps each result to a LoadState, then posts both states
 * together in one map keyed "messages" and "docs". Refresh signalling goes through the interactor:
 * refreshFlow reads its stream, and refreshIsOver sets its value back to false.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp

class NotificationsViewModel(private val notificationsInteractor: NotificationsInteractor) :
    ViewModel() {
    /**
     * Created once per view model, so the stored paged flows and the probe requests all use this
     * one repository instance.
     */
    internal val repository = NotificationsRepository()

    val refreshFlow: Flow<Boolean>
        get() = notificationsInteractor.stream

    /**
     * Call after a refresh has been handled so the interactor's value goes back to false.
     */
    fun refreshIsOver() {
        notificationsInteractor.value = false
    }

    private var docFlow: Flow<PagingData<FreeDoc>>? = null

    @ExperimentalPagingApi
    val freeDocs: Flow<PagingData<FreeDoc>>
        get() = docFlow ?: repository.getFreeDocs().also { docFlow = it }

    private var messageFlow: Flow<PagingData<Message>>? = null

    /**
     * The filter only matters on the first call: once messageFlow is set it is returned whatever
     * filter is passed, e.g. calling with "a" and then "b" still yields the flow built for "a".
     */
    @ExperimentalPagingApi
    fun getMessageHistory(filter: String): Flow<PagingData<Message>> =
        messageFlow
            ?: repository.getMessageHistory(filter).also {
                messageFlow = it
            }

    /**
     * Holds the running probe so that the next checkNotifications call can cancel it before
     * launching a new one.
     */
    private var job: Job? = null
    /**
     * Assigned inside the probe coroutine before the state map is posted; each probe overwrites
     * both this and messageState.
     */
    private lateinit var docState: LoadState
    private lateinit var messageState: LoadState
    private val notificationsStateMutableLiveData =
        MutableLiveData<Map<String, LoadState>>()

    val notificationsStateLiveData: LiveData<Map<String, LoadState>>
        get() = notificationsStateMutableLiveData

    fun checkNotifications() {
        // Cancels any earlier probe so that overlapping calls do not keep two probes running.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            //A little dumb logic. Making the 2 requests for getting last notifications for determine it's an error or empty result.
            val docDeferred = async {
                repository.checkFreeDocs(
                    (ApiProvider.generateCommonInfo()).apply {
                        put("applicationCode", FakturaApp.applicationCode)
                        put("compress", "true")
                        // countForPage 1 with page 1 asks for at most one item, which is enough to
                        // tell an empty list from a non-empty one.
                        put("countForPage", "1")
                        put("bankId", BanksHelper.getSelectedBankId().toString())
                        put("page", "1")
                        put("kind", "ALL")
                    }
                )
            }
            val messageDeferred = async {
                repository.checkMessageHistory(
                    (ApiProvider.generateCommonInfo()).apply {
                        put("applicationCode", FakturaApp.applicationCode)
                        put("countForPage", "1")
                        put("bankId", BanksHelper.getSelectedBankId().toString())
                        put("page", "1")
                    }
                )
            }

            val docResult = docDeferred.await()
            val messageResult = messageDeferred.await()
            // resultCode 0 is treated as a completed request; a null or empty list then means no
            // documents, and anything else means at least one.
            if (docResult.resultCode == 0) {
                val freeDocs = docResult.getObject().freeDocs
                if (freeDocs.isNullOrEmpty()) docState = LoadState.LoadStateEmpty()
                else docState = LoadState.LoadStateSuccess()
            } else {
                // processErrors is called for the Throwable it raises, which is carried to the UI
                // inside the error state.
                try {
                    ErrorHandler.processErrors(docResult.raw)
                } catch (th: Throwable) {
                    docState = LoadState.LoadStateError(th)
                }
            }

            if (messageResult.resultCode == 0) {
                val messages = messageResult.getObject().messages
                if (messages.isNullOrEmpty()) messageState = LoadState.LoadStateEmpty()
                else messageState = LoadState.LoadStateSuccess()
            } else {
                try {
                    ErrorHandler.processErrors(messageResult.raw)
                } catch (th: Throwable) {
                    messageState = LoadState.LoadStateError(th)
                }
            }

            // postValue is used because this code runs on the IO dispatcher; both states go out in
            // one map, so observers receive them together.
            notificationsStateMutableLiveData.postValue(
                mapOf(
                    "messages" to messageState,
                    "docs" to docState
                )
            )
        }
    }
}
