/*
 * Sends an open-deposit request. It first stores the request info as parameters on ApiProvider,
 * then gets the API with generated common info and calls openDeposit with the full body.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import com.google.custom.patched.json.JsonObject

import ru.taltavia.faktura.multibank.model.OpenDepositRequestBody
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class DepositOpenRepository {

    suspend fun openDeposit(openDepositRequestBody: OpenDepositRequestBody):
            ApiResponse<JsonObject> {
        ApiProvider.setParameters(openDepositRequestBody.info.toParameters())
        return ApiProvider.get(ApiProvider.generateCommonInfo())
                .openDeposit(
                        openDepositRequestBody
                )
    }
}
