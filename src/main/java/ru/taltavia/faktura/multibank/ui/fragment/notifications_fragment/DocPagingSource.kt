/*
 * Loads the selected bank's free documents into a Paging 3 list, fifty per request, with pages
 * numbered from one. Paging calls load with a page key. load builds the request options, fetches
 * the page through the API, and returns either a page with its neighbouring keys or an error
 * result. getRefreshKey picks the page to reload near the user's current scroll position.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class DocPagingSource() : PagingSource<Int, FreeDoc>() {

    companion object {

        const val INITIAL_PAGE_NUMBER = 1
    }

    override fun getRefreshKey(state: PagingState<Int, FreeDoc>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val position = state.closestPageToPosition(anchorPosition) ?: return null
        // If the closest page has prevKey 2, the refresh key is 3. On the first page prevKey is
        // null, so nextKey 2 minus 1 gives 1.
        return position.prevKey?.plus(1) ?: position.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FreeDoc> {
        try {
            // The first load has no key, so it starts at page 1.
            val nextPage = params.key ?: INITIAL_PAGE_NUMBER

            val optionMap = ApiProvider.generateCommonInfo()
            optionMap["applicationCode"] = FakturaApp.applicationCode
            optionMap["compress"] = "true"
            optionMap["countForPage"] = "50"
            optionMap["bankId"] = BanksHelper.getSelectedBankId().toString()
            optionMap["page"] = nextPage.toString()
            optionMap["kind"] = "ALL"

            val apiMOBWS: ApiMOBWS = ApiProvider.get(optionMap)

            val response = apiMOBWS.getFreeDocs(optionMap)
            val freeDocs = response.`object` as FreeDocs?

            if (response.resultCode != 0 || freeDocs == null) {
                ErrorHandler.processErrors(response.raw)
            } else {
                // An empty first page means there is nothing to show at all
                if (nextPage == INITIAL_PAGE_NUMBER) {
                    if (freeDocs.freeDocs.isNullOrEmpty()) {
                        // Thrown so that the catch below returns it as an error result instead of
                        // an empty page.
                        throw EmptyListException()
                    }
                }
            }

            // An empty page stops appending. For example, a non-empty page 3 gives a next key of
            // 4.
            val nextKey = if (freeDocs!!.freeDocs.isNullOrEmpty()) {
                null
            } else {
                nextPage + 1
            }

            // Page 1 has no previous page. Page 4 gives 3.
            val prevKey = if (nextPage > INITIAL_PAGE_NUMBER) {
                nextPage - 1
            } else {
                null
            }

            return LoadResult.Page(
                data = freeDocs.freeDocs.orEmpty(),
                prevKey = prevKey,
                nextKey = nextKey,

                )

        } catch (ex: EmptyListException) {
            return LoadResult.Error(ex)
        } catch (ex: CustomRequestException) {
            return LoadResult.Error(ex)
        } catch (ex: Exception) {
            // Any other failure also becomes an error result rather than leaving load.
            return LoadResult.Error(ex)
        }
    }
}
