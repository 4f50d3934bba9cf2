/*
 * Loads the documents awaiting signature for the selected bank and reports the outcome to a
 * fragment through a LiveData of sealed results. getAllDocuments cancels any earlier load and
 * posts Progress. It then calls the paperless and sign-online endpoints on an IO coroutine, as the
 * bank settings allow, and merges both responses into a Success or a CustomError. Sign-online
 * documents are fetched once per process: a successful fetch stores them through the list
 * interactor and sets FakturaApp.IS_DOCUMENTS_ALREADY_LOAD, so later loads read the stored list
 * instead. The remaining getters turn interactor streams into LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.reactivex.BackpressureStrategy

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.DocsToSign
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

class DocumentsForSignFragmentViewModel(
    private val docToSignListInteractor: IDocToSignListInteractor,
    private val documentToSignInteractor: IDocumentToSignInteractor,
    private val loginResponseInteractor: ILoginResponseInteractor,
) : IDocumentsForSignFragmentViewModel {

    /**
     * Results posted to observers. Progress is set before each load, and a Success or a
     * CustomError may follow it.
     */
    sealed class GetDocumentsForSignResult {
        class Success(
            val paperlessPackages: List<PaperlessPackagesDocs.PaperlessPackage>,
            val docToSignList: ArrayList<DocToSign>
        ) : GetDocumentsForSignResult()

        object Progress : GetDocumentsForSignResult()
        class CustomError(val exception: CustomRequestException) : GetDocumentsForSignResult()
    }

    /**
     * Written with setValue on the calling thread, which LiveData requires to be the main thread,
     * and with postValue from the IO coroutine.
     */
    private val liveData = MutableLiveData<GetDocumentsForSignResult>()
    /**
     * The load in flight, kept so the next getAllDocuments call can cancel it.
     */
    private var job: Job? = null

    /**
     * The stream is subscribed only while the LiveData has active observers. LATEST keeps just the
     * newest item when the observer falls behind.
     */
    override fun loginResponseData(): LiveData<LoginResponse> =
        LiveDataReactiveStreams.fromPublisher(
            loginResponseInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    override fun observeLiveData(
        owner: LifecycleOwner,
        observer: Observer<GetDocumentsForSignResult>
    ) =
        liveData.observe(owner, observer)

    /**
     * Same conversion as loginResponseData, applied to the stored list of documents to sign.
     */
    override fun documentsToSignData(): LiveData<ArrayList<DocToSign>> =
        LiveDataReactiveStreams.fromPublisher(
            docToSignListInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )

    override fun updateDocumentToSign(docToSign: DocToSign) {
        documentToSignInteractor.update(docToSign)
    }

    override fun getAllDocuments() {
        // The earlier load is cancelled before the new one starts, so only the latest load is
        // meant to report.
        job?.cancel()
        // setValue is synchronous, so observers see Progress before the coroutine runs.
        liveData.value = GetDocumentsForSignResult.Progress
        job = CoroutineScope(Dispatchers.IO).launch {
            var apiResponsePaperless: ApiResponse<*>? = null
            var apiResponseSignOnline: ApiResponse<*>? = null
            var error: String? = null
            // The failure of a request that threw, reported when no call returned a response
            var failure: Exception? = null

            // Common request parameters plus the selected bank id, shared by both calls.
            val map = ApiProvider.generateCommonInfo()
            map["bankId"] = BanksHelper.getSelectedBankId().toString()

            val bankSettings = BanksHelper.getSelectedBankSettings()
            // Null settings skip this call and the sign-online call, so neither response is set.
            if (bankSettings?.isPaperlessEnabled == true) {
                // A failed request leaves the response null; its failure goes on to the error
                // branch.
                try {
                    apiResponsePaperless = ApiProvider.get()
                        .getPaperlessDocuments(map)
                    // Analytics errors are swallowed so that a logging failure cannot undo a
                    // response that was already received.
                    try {
                        Analytics.logEvent("Send_getPaperlessDocuments")
                    } catch (ignored: Exception) {
                    }
                } catch (e: Exception) {
                    // A newer load cancelling this one is no failure
                    if (e !is CancellationException) failure = e
                }
            }

            // Once documents have been loaded, the network call is skipped and the stored list is
            // used in the success branch.
            if (
                bankSettings?.isSignOnlineAbsEnabled == true
                && !FakturaApp.IS_DOCUMENTS_ALREADY_LOAD
            ) {
                try {
                    apiResponseSignOnline = ApiProvider.get().getDocsToSign(map)
                    try {
                        Analytics.logEvent("Send_getDocsToSign")
                    } catch (ignored: Exception) {
                    }
                } catch (e: Exception) {
                    // A newer load cancelling this one is no failure
                    if (e !is CancellationException) failure = e
                }
            }

            // One good response is enough. For example, paperless returning resultCode 5 while
            // sign-online returns 0 still gives a Success, with an empty paperless list.
            if ((apiResponseSignOnline != null && apiResponseSignOnline.resultCode == 0) ||
                (apiResponsePaperless != null && apiResponsePaperless.resultCode == 0) ||
                FakturaApp.IS_DOCUMENTS_ALREADY_LOAD
            ) {
                val docToSignList = ArrayList<DocToSign>()
                val paperlessPackages = ArrayList<PaperlessPackagesDocs.PaperlessPackage>()

                // The already-loaded flag takes precedence. When it is set, apiResponseSignOnline
                // is null because its call was skipped.
                if (FakturaApp.IS_DOCUMENTS_ALREADY_LOAD) {
                    docToSignList.addAll(docToSignListInteractor.value())
                    Analytics.logEvent("Set_already_loaded_documents_to_sign")
                } else if (apiResponseSignOnline != null && apiResponseSignOnline.resultCode == 0) {
                    val docsToSign = apiResponseSignOnline.`object` as DocsToSign
                    // The list is stored before the flag is set, so later loads can read it back
                    // through value().
                    docToSignListInteractor.update(
                        docsToSign.documents
                    )
                    docToSignList.addAll(docsToSign.documents)
                    // The flag is process-wide, so every later getAllDocuments call skips the
                    // sign-online request.
                    FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = true
                    Analytics.logEvent("Set_loaded_documents_to_sign")
                }

                if (apiResponsePaperless != null && apiResponsePaperless.resultCode == 0) {
                    val paperlessPackagesDocs = apiResponsePaperless.`object` as PaperlessPackagesDocs
                    paperlessPackages.addAll(
                        paperlessPackagesDocs.packages
                    )
                    Analytics.logEvent("Set_loaded_paperless_docs")
                }

                // postValue is used because this runs on an IO thread. Only the latest pending
                // value reaches observers.
                liveData.postValue(
                    GetDocumentsForSignResult.Success(
                        paperlessPackages = paperlessPackages,
                        docToSignList = docToSignList
                    )
                )
            } else {
                // The paperless raw body is preferred when present. The sign-online raw body is
                // used only when paperless has none. If neither call returned a response, the
                // failure of a request that threw is posted instead.
                if (apiResponsePaperless?.raw != null) {
                    error = apiResponsePaperless.raw
                } else if (apiResponseSignOnline != null) {
                    error = apiResponseSignOnline.raw
                }
                if (error != null) {
                    try {
                        // Only a CustomRequestException thrown for the raw body is turned into a
                        // CustomError.
                        ErrorHandler.processErrors(
                            error
                        )
                    } catch (exception: CustomRequestException) {
                        liveData.postValue(GetDocumentsForSignResult.CustomError(exception))
                        Analytics.logEvent("Error_getAllDocuments: $exception")
                    }
                } else if (failure != null) {
                    // A SocketTimeoutException maps to TIMEOUT_EXCEPTION and any other exception
                    // to SERVER_MESSAGE_CODE. If both calls threw, failure holds the sign-online
                    // exception, because it is assigned last.
                    liveData.postValue(
                        GetDocumentsForSignResult.CustomError(
                            CustomRequestException(if (failure is SocketTimeoutException) ErrorHandler.TIMEOUT_EXCEPTION else ErrorHandler.SERVER_MESSAGE_CODE)
                        )
                    )
                }
            }

            // Non-zero result codes are logged whichever branch ran, so a partial failure inside a
            // Success is still recorded.
            if (apiResponsePaperless != null && apiResponsePaperless.resultCode != 0) {
                Analytics.logEventWithInfo(
                    "Error_getPaperlessDocuments_result_code",
                    "" + apiResponsePaperless.resultCode
                )
            }
            if (apiResponseSignOnline != null && apiResponseSignOnline.resultCode != 0) {
                Analytics.logEventWithInfo(
                    "Error_getDocsToSign_result_code",
                    "" + apiResponseSignOnline.resultCode
                )
            }
        }
    }
}
