/*
 * Declares Retrofit endpoints for login, fast-payment and SBPay forms and subscriptions,
 * documents, pushes, finances, messages, loyalty and deposits. Most calls post form-encoded fields
 * from a String map, so callers must put every value in as text. A few calls bind single named
 * fields instead, and openDeposit sends a JSON body. Older calls return RxJava Observables, which
 * send nothing until subscribed. Newer calls are suspend functions run inside coroutines, and
 * every reply comes wrapped in ApiResponse.
 */
package ru.taltavia.faktura.multibank.network

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.model.Alias
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.model.DocsToSign
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm
import ru.taltavia.faktura.multibank.model.OpenDepositRequestBody
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.model.RbiInformationResponse
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyInfo
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocs
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Messages
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsList
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionInfo

interface ApiMOBWS {

	/**
	 * The map's entries become the form body. The request runs only once the returned Observable
	 * is subscribed.
	 */
	@FormUrlEncoded
	@POST("json/login")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun login(@FieldMap params: Map<String, String>): Observable<ApiResponse<LoginResponse>>

	/**
	 * Suspend call: a transport failure is thrown to the calling coroutine rather than delivered
	 * as an error stream.
	 */
	@FormUrlEncoded
	@POST("json/cardSmsSettings")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getCardSmsSettings(@FieldMap params: Map<String, String>): ApiResponse<CardSmsInformingSettings>

	@FormUrlEncoded
	@POST("json/getDocsToSign")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getDocsToSign(@FieldMap params: Map<String, String>): ApiResponse<DocsToSign>

	/**
	 * Returns the same FpsSbpayForm type as getFpsSbpayAccountForm below, but from a different
	 * path.
	 */
	@FormUrlEncoded
	@POST("json/getSbPayRegForm")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun getFpsSbpayForm(@FieldMap params: Map<String, String>): Observable<ApiResponse<FpsSbpayForm>>

	@FormUrlEncoded
	@POST("json/sbpayGetRegManagementForm")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun getFpsSbpayAccountForm(@FieldMap params: Map<String, String>): Observable<ApiResponse<FpsSbpayForm>>

	/**
	 * The payload is left as a raw JsonObject, so the caller parses the form fields itself.
	 */
	@FormUrlEncoded
	@POST("json/fpsSetDefBankForm")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getFpsSettingsFormRequest(@FieldMap params: Map<String, String>): ApiResponse<JsonObject>


	/**
	 * Returns an Observable, like the other Rx-based form fetches here.
	 */
	@FormUrlEncoded
	@POST("json/me2meRequestForm")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun getMe2MeRequestForm(@FieldMap params: Map<String, String>): Observable<ApiResponse<Me2MeRequestForm>>

	@FormUrlEncoded
	@POST("json/me2meSetDefAccForm")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun getMe2MeSetDefAccForm(@FieldMap params: Map<String, String>): Observable<ApiResponse<Me2MeSetDefAccForm>>

	/**
	 * The Long bankId is sent as its decimal text in a single form field.
	 */
	@FormUrlEncoded
	@POST("json/getAlias")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun getAlias(@Field("bankId") bankId: Long): Observable<ApiResponse<Alias>>

	/**
	 * Takes no parameters, so no form annotation is used and the POST carries no fields. The reply
	 * payload is a plain String.
	 */
	@POST("json/getInvestingPromoToClient")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun registerInvestingClient(): Observable<ApiResponse<String>>

	/**
	 * The search parameters go out as form fields, and the result arrives through an Observable.
	 */
	@FormUrlEncoded
	@POST("json/searchTemplatesAndServices")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun searchPayment(@FieldMap params: Map<String, String>): Observable<ApiResponse<SearchPaymentsResult>>

	/*
	Paperless methods
	*/
	@FormUrlEncoded
	@POST("json/getPaperlessDocuments")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getPaperlessDocuments(@FieldMap params: Map<String, String>): ApiResponse<PaperlessPackagesDocs>

	/*
	Pushes methods
	*/
	@FormUrlEncoded
	@POST("json/ackPushMessage")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	fun acceptedPushMessage(@Field("instanceId") instanceId: String,
							@Field("messageId") messageId: String,
							@Field("userId") userId: String,
							@Field("latitude") latitude: Double?,
							@Field("longitude") longitude: Double?,
							@Field("accuracy") accuracy: Float?): Observable<ApiResponse<String>>

	/*
	Finances
	 */
	@FormUrlEncoded
	@POST("json/getMyFinancesPage")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getFinances(@FieldMap params: Map<String, String>): ApiResponse<JsonObject>

	/**
	 * Suspend call. Callers need try/catch or a coroutine exception handler to handle network
	 * failures.
	 */
	@FormUrlEncoded
	@POST("json/getFreeDocs")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getFreeDocs(@FieldMap params: Map<String, String>): ApiResponse<FreeDocs>

	/*
	RBI
	 */
	@FormUrlEncoded
	@POST("json/rbiInformation")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getRbiInformation(@Field("applicationCode") applicationCode: String): ApiResponse<RbiInformationResponse>

	/**
	 * Replies with Messages wrapped in ApiResponse, and the paging or filter keys come from the
	 * caller's map.
	 */
	@FormUrlEncoded
	@POST("json/getMessageHistory")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getMessageHistory(@FieldMap params: Map<String, String>): ApiResponse<Messages>

	/**
	 * Posts to the same json/fpsSubscriptionInfo path as getSubscription further down, with the
	 * same map type and SbpSubscriptionsList result.
	 */
	@FormUrlEncoded
	@POST("json/fpsSubscriptionInfo")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getSubscriptionsList(@FieldMap params: Map<String, String>): ApiResponse<SbpSubscriptionsList>

	/*
	Multibank loyalty
	 */
	@FormUrlEncoded
	@POST("json/getLoyaltyCategories")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getLoyaltyCategories(@FieldMap params: Map<String, String>): ApiResponse<LoyaltyCategories>

	/**
	 * Returns LoyaltyInfo from a type in the UI package rather than the model package.
	 */
	@FormUrlEncoded
	@POST("json/loyaltyInfo")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getLoyaltyInfo(@FieldMap params: Map<String, String>): ApiResponse<LoyaltyInfo>

	/**
	 * Replies with the same LoyaltyCategories type that getLoyaltyCategories returns.
	 */
	@FormUrlEncoded
	@POST("json/activateLoyaltyCategory")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun activateCategory(@FieldMap params: Map<String, String>): ApiResponse<LoyaltyCategories>

	/*
	 Open deposit
	 */
	@Headers("Content-Type:application/json")
	@POST("json/openDeposit")
	suspend fun openDeposit(@Body depositRequestBody: OpenDepositRequestBody): ApiResponse<com.google.custom.patched.json.JsonObject>

	//SBPay subscriptions

	@FormUrlEncoded
	@POST("json/fpsSubscriptionInfo")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun getSubscription(@FieldMap params: Map<String, String>): ApiResponse<SbpSubscriptionsList>

	/**
	 * Replies with a single SubscriptionInfo, not the list type used by the fetch calls.
	 */
	@FormUrlEncoded
	@POST("json/changeFpsSubscription")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun saveSubscriptionChanges(@FieldMap params: Map<String, String>): ApiResponse<SubscriptionInfo>

	/**
	 * Like saveSubscriptionChanges, posts the map to its own path and replies with one
	 * SubscriptionInfo.
	 */
	@FormUrlEncoded
	@POST("json/deleteFpsSubscription")
	@Headers("Content-Type:application/x-www-form-urlencoded")
	suspend fun disableSubscription(@FieldMap params: Map<String, String>): ApiResponse<SubscriptionInfo>
}
