/*
 * Loads message history page by page for Jetpack Paging. Each load builds a request map from
 * common info plus bank, page and filter, calls the API, and turns the reply into a Page or an
 * Error. Keys are page numbers starting at 1, and the filter stays fixed for each source instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class MessageHistoryPagingSource(
        private val filter: String
): PagingSource<Int, Message>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> = try {

        // A null key means the first load, which starts at page 1.
        val nextPageNumber = params.key ?: INITIAL_PAGE_NUMBER

        var map = ApiProvider.generateCommonInfo()
        map["applicationCode"] = FakturaApp.applicationCode
        map["countForPage"] = "50"
        map["bankId"] = BanksHelper.getSelectedBankId().toString()
        map["page"] = nextPageNumber.toString()
        map["filter"] = filter

        val mobws = ApiProvider[map]
        val response = mobws.getMessageHistory(map)

        // A missing or empty first page throws EmptyListException, so an empty history shows up as
        // LoadResult.Error rather than an empty Page.
        val historyMessages = if (response.resultCode == 0 && response.`object` != null) {
            if (nextPageNumber == INITIAL_PAGE_NUMBER) {
                val size = response.`object`.messages?.size
                if (response.`object`.messages == null || size == 0) {
                    throw EmptyListException()
                } else {
                    response.`object`
                }
            } else {
                response.`object`
            }
        } else {
            ErrorHandler.processErrors(response.raw)
            // If processErrors returns, a null object makes !! throw, and the final catch turns
            // that into an Error.
            response.`object`!!
        }

        val isMorePages = !(historyMessages.messages == null || historyMessages.messages!!.isEmpty())
        // Paging stops only when a page comes back empty: page 3 with 50 messages gives nextKey 4,
        // and an empty page 4 gives null.
        val nextKey = if (isMorePages) nextPageNumber + 1 else null
        val prevPageNumber = if (nextPageNumber > INITIAL_PAGE_NUMBER) nextPageNumber - 1 else null

        LoadResult.Page(
                data = historyMessages.messages.orEmpty(),
                prevKey = prevPageNumber,
                nextKey = nextKey
        )
    } catch (e: EmptyListException) {
        LoadResult.Error(e)
    } catch (e: CustomRequestException) {
        LoadResult.Error(e)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, Message>) = state.anchorPosition?.let { anchorPosition ->
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // Adding one to prevKey, or taking one from nextKey, gives back the anchor page's own
        // number: anchored on page 3, prevKey 2 gives 3; on page 1, nextKey 2 gives 1.
        anchorPage?.prevKey?.plus(INITIAL_PAGE_NUMBER) ?: anchorPage?.nextKey?.minus(INITIAL_PAGE_NUMBER)
    }

    companion object {
        const val INITIAL_PAGE_NUMBER = 1
    }
}
