/*
 * Forwards loyalty requests to the API chosen by ApiProvider.get. The same parameter map both
 * selects that API and is sent as the request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class LoyaltyRepository {

    suspend fun getLoyaltyCategories(parameters: Map<String, String>): ApiResponse<LoyaltyCategories> {
        return ApiProvider.get(parameters).getLoyaltyCategories(parameters)
    }

    suspend fun getLoyaltyInfo(parameters: Map<String, String>): ApiResponse<LoyaltyInfo> {
        return ApiProvider.get(parameters).getLoyaltyInfo(parameters)
    }

    /**
     * Activation answers with a LoyaltyCategories value, the same type the categories list
     * returns.
     */
    suspend fun activateCategory(parameters: Map<String, String>): ApiResponse<LoyaltyCategories> {
        return ApiProvider.get(parameters).activateCategory(parameters)
    }
}
