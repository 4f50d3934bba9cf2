/*
 * Drives the document-signing screen: it relays the document and document list from their
 * interactors and reports list reloads through separate progress, success, network-failure and
 * server-error streams. Each *Data call wraps its source in a new LiveData that subscribes only
 * while observed and keeps the latest item, and values a PublishSubject emits while nothing
 * observes it are lost. success() starts documentsListResponse(), whose coroutine refreshes the
 * list interactor, emits success or an error, and then clears progress.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.DocToSign.OptionToConfirm
import ru.taltavia.faktura.multibank.model.DocsToSign
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

internal class SignDocumentFragmentViewModel(
    private val documentToSignInteractor: IDocumentToSignInteractor,
    private val docToSignListInteractor: IDocToSignListInteractor,
) : ISignDocumentFragmentViewModel {
    /**
     * The running list request; documentsListResponse cancels it before starting another, so a
     * newer call replaces an older one still in flight.
     */
    private var job: Job? = null

    private val _event = PublishSubject.create<Unit>()
    private val _success = PublishSubject.create<Unit>()

    /**
     * Unlike the PublishSubjects, a BehaviorSubject replays the last selected options to any later
     * subscriber.
     */
    private val _selectedOptions = BehaviorSubject.create<List<OptionToConfirm>>()
    private val _otpCode = PublishSubject.create<String>()
    private val _customError: PublishSubject<CustomRequestException> = PublishSubject.create()
    private val _progress: PublishSubject<Boolean> = PublishSubject.create()
    private val _networkError: PublishSubject<Boolean> = PublishSubject.create()

    override fun documentToSignData(): LiveData<DocToSign?> {
        return LiveDataReactiveStreams.fromPublisher(
            documentToSignInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * A null code is passed on as an empty string, and progress is turned on before the sign event
     * is emitted.
     */
    override fun signDocument(code: String?) {
        _otpCode.onNext(code ?: "")
        _progress.onNext(true)
        _event.onNext(Unit)
    }

    /**
     * documentsListResponse only launches its coroutine and returns, so progress is switched on
     * while the request runs; the coroutine switches it off at its end.
     */
    override fun success() {
        documentsListResponse()
        _progress.onNext(true)
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return LiveDataReactiveStreams.fromPublisher(_customError.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun progressData(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(_progress.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun networkData(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(_networkError.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun successData(): LiveData<Unit> {
        return LiveDataReactiveStreams.fromPublisher(_success.toFlowable(BackpressureStrategy.LATEST))
    }

    override fun updateSelectedOption(options: List<OptionToConfirm>) {
        _selectedOptions.onNext(options)
    }

    override fun documentsToSignListData(): LiveData<ArrayList<DocToSign>> {
        return LiveDataReactiveStreams.fromPublisher(
            docToSignListInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun documentsListResponse() {
        job?.cancel()
        // Runs on the IO dispatcher in a fresh scope tied to no lifecycle, so the request goes on
        // until it finishes or the next call cancels it.
        job = CoroutineScope(Dispatchers.IO).launch {
            // A failed request leaves the response empty
            val apiResponse = try {
                // The common request info is extended with the selected bank's id, as a string, so
                // the list is fetched for that bank.
                val params = ApiProvider.generateCommonInfo().apply {
                    put("bankId", BanksHelper.getSelectedBankId().toString())
                }
                ApiProvider.get(params).getDocsToSign(params)
            } catch (exception: Exception) {
                // A newer request cancelling this one is no network error
                if (exception !is CancellationException) _networkError.onNext(true)
                null
            }

            // A missing response (the request threw) fails this check and the raw check below, so
            // only the network error emitted above reports it.
            if (apiResponse?.resultCode == 0) {
                // A result code of 0 counts as success; the response object is cast to DocsToSign,
                // and its documents replace the interactor's list before observers get the success
                // signal.
                docToSignListInteractor.update((apiResponse.`object` as DocsToSign).documents)
                _success.onNext(Unit)
            } else if (apiResponse?.raw != null) {
                try {
                    // For any other result with a raw body the error handler inspects it; a
                    // CustomRequestException it throws is logged and sent to customErrorData
                    // observers, and if it throws nothing, no error is reported.
                    ErrorHandler.processErrors(apiResponse.raw)
                } catch (exception: CustomRequestException) {
                    FakturaLog.d("OkHttp", "DocumentsForSignFragmentViewModel " + exception.message)
                    _customError.onNext(exception)
                }
            }

            // Reached after both the success and the error branch, so the progress indicator is
            // cleared once the response has been handled.
            _progress.onNext(false)
        }
    }
}
