/*
 * Builds every request from ApiProvider's common info plus the selected bank id and the
 * application code, then calls the matching ApiProvider method. It offers a paged list of
 * subscriptions, a blocking load of accounts, and two suspending changes to one subscription.
 * Callers of the suspend calls get the raw ApiResponse and check it themselves, while getAccounts
 * checks its own answer.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * SBP subscriptions and the accounts they can be paid from. Each call sends the common parameters
 * with the bank and application code.
 */
class SbpRepository @Inject constructor() {

    /**
     * Each refresh gets a new SbpSubscriptionPagingSource from the factory, and pages hold
     * PAGE_SIZE (50) items.
     */
    fun getSubscriptionsList(): Flow<PagingData<SbpSubscription>> =
        Pager(PagingConfig(PAGE_SIZE), pagingSourceFactory = { SbpSubscriptionPagingSource() }).flow

    /**
     * The user's accounts of the selected bank. Blocks the calling thread; an error answer is
     * thrown as the CustomRequestException ErrorHandler makes of it.
     */
    fun getAccounts(): ProductsInfo? = runBlocking {
        val params = commonParams()
        // Asks only for accounts, sent as the enum constant's name.
        params["type"] = ProductsInfo.TypeMode.ACCOUNTS.name
        val response = ApiProvider.get(params).getFinances(params)
        val json = response.`object`
        if (response.resultCode != 0 || json == null) {
            ErrorHandler.processErrors(response.raw)
            null
        } else {
            // The answer object is turned into text and read again as org.json, the form
            // ProductsInfo.parse takes.
            ProductsInfo.parse(JSONObject(json.toString()))
        }
    }

    /**
     * Makes the subscription debit the account productId.
     */
    suspend fun saveSubscriptionChanges(subscriptionId: String?, productId: String?): ApiResponse<SubscriptionInfo> {
        val params = commonParams()
        // The params map takes no nulls, so a missing id or product is sent as an empty string.
        params["subscriptionId"] = subscriptionId ?: ""
        params["product"] = productId ?: ""
        return ApiProvider.get(params).saveSubscriptionChanges(params)
    }

    suspend fun disableSubscription(subscriptionId: String?): ApiResponse<SubscriptionInfo> {
        val params = commonParams()
        params["subscriptionId"] = subscriptionId ?: ""
        return ApiProvider.get(params).disableSubscription(params)
    }

    private fun commonParams(): MutableMap<String, String> = ApiProvider.generateCommonInfo().apply {
        // Read on every call, so a request always goes to the bank selected at that moment.
        put("bankId", BanksHelper.getSelectedBankId().toString())
        put("applicationCode", FakturaApp.applicationCode)
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
