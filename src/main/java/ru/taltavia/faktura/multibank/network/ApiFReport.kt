/*
 * Declares the Retrofit endpoint that posts report parameters as form fields to json/actionUserLog
 * from a coroutine.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiFReport {
	@FormUrlEncoded
	@POST("json/actionUserLog")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun sendFReportData(@FieldMap params: Map<String, String>): ApiResponse<Any>

}
