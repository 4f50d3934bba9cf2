/*
 * Loads SBP subscriptions page by page for Paging 3, numbering pages from 1 and asking for 50
 * items per page. load builds the common query map, adds the selected bank id, the application
 * code, the page size and the page number, then calls getSubscriptionsList. It turns the response
 * into a Page whose next key stops at the first empty page. An empty first page, and every other
 * Exception caught in load, becomes a LoadResult.Error. getRefreshKey works out a page number near
 * the anchor position from the keys of the neighbouring pages.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.EmptyListException
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class SbpSubscriptionPagingSource : PagingSource<Int, SbpSubscription>() {

    override fun getRefreshKey(state: PagingState<Int, SbpSubscription>): Int? {
        // Example: if the anchor falls on a page whose prevKey is 2, the result is 3. The first
        // page has a null prevKey and a nextKey of 2, so the result is 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SbpSubscription> {
        try {
            val currentPage = params.key ?: INITIAL_PAGE_NUMBER
            // Page 1 gets no previous key, so paging never asks for page 0.
            val prevPage = if (currentPage > INITIAL_PAGE_NUMBER) (currentPage - 1) else null

            val queries = ApiProvider.generateCommonInfo()
            queries["bankId"] = BanksHelper.getSelectedBankId().toString()
            // Client appCode
            val applicationCode: String = FakturaApp.applicationCode
            queries["applicationCode"] = applicationCode
            queries["countForPage"] = "50"
            queries["page"] = currentPage.toString()
            val apiMOBWS = ApiProvider.get(queries)
            val response = apiMOBWS.getSubscriptionsList(queries)
            val sbpSubscriptionList = response.`object`
            // A nonzero resultCode or a missing object goes to ErrorHandler.processErrors. On the
            // first page, a list that is null or empty is reported as an error rather than
            // returned as an empty Page; on later pages an empty list is not an error.
            if (response.resultCode != 0 || sbpSubscriptionList == null) {
                // Process or ignore error
                ErrorHandler.processErrors(response.getRaw())
            } else if (currentPage == INITIAL_PAGE_NUMBER && sbpSubscriptionList.subscriptionList.isNullOrEmpty()) {
                // Список подписок пуст
                throw EmptyListException()
            }

            // A null or empty list ends paging, because a null next key stops appends. Otherwise,
            // for example, page 3 yields a next key of 4.
            val nextPage = when {
                sbpSubscriptionList.subscriptionList.isNullOrEmpty() -> null
                else -> currentPage + 1
            }

            // A null subscription list is returned as an empty page.
            return LoadResult.Page(sbpSubscriptionList?.subscriptionList ?: listOf(), prevPage, nextPage)

        } catch (exception: EmptyListException) {
            // All three catch branches wrap the exception unchanged in LoadResult.Error, so the
            // error reaches the paging load state instead of being thrown.
            return LoadResult.Error(exception)
        } catch (exception: CustomRequestException) {
            return LoadResult.Error(exception)
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }

    companion object {
        /**
         * Serves as the default key and as the boundary for both the previous-key rule and the
         * empty-first-page rule.
         */
        const val INITIAL_PAGE_NUMBER = 1
    }
}
