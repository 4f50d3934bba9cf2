/*
 * Provides paged document and message-history streams and one-off API calls for the notifications
 * screens. Each stream is a Pager with a page size of 10 and is cached in the repository's own IO
 * scope. The check methods call the API directly, with the same parameter map used both to choose
 * the API instance and as the request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class NotificationsRepository {

    /**
     * The SupervisorJob keeps a failure in one cached flow from cancelling the other. The scope
     * lasts as long as this repository.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @ExperimentalPagingApi
    fun getFreeDocs(): Flow<PagingData<FreeDoc>> {
        // The factory makes a new DocPagingSource each time paging is invalidated. cachedIn lets
        // new collectors receive pages already loaded.
        return Pager(PagingConfig(10), pagingSourceFactory = { DocPagingSource() })
            .flow.cachedIn(scope)
    }

    suspend fun checkFreeDocs(parameters: Map<String, String>): ApiResponse<FreeDocs> {
        return ApiProvider.get(parameters).getFreeDocs(parameters)
    }

    @ExperimentalPagingApi
    fun getMessageHistory(filter: String): Flow<PagingData<Message>> {
        // The initial key is null, so loading starts from the source's default first page. The
        // filter is fixed for the life of this Pager.
        return Pager(PagingConfig(10), null, pagingSourceFactory = { MessageHistoryPagingSource(filter) })
            .flow.cachedIn(scope)
    }

    suspend fun checkMessageHistory(parameters: Map<String, String>): ApiResponse<Messages> {
        return ApiProvider.get(parameters).getMessageHistory(parameters)
    }
}
