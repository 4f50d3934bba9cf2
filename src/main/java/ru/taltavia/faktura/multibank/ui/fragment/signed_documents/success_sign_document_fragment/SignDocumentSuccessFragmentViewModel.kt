/*
 * Gives the success screen two LiveData views of one document stream from the interactor, one
 * carrying only the file name and one the whole document; each call builds a new LiveData that
 * subscribes while observed and keeps the latest item.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor

internal class SignDocumentSuccessFragmentViewModel(
    private val documentToSignInteractor: IDocumentToSignInteractor,
) : ISignDocumentSuccessFragmentViewModel {

    override fun nameData(): LiveData<String?> {
        return LiveDataReactiveStreams.fromPublisher(
            documentToSignInteractor.get()
                .map {
                    // Only the file name is passed on; the rest of the document reaches the screen
                    // through documentToSignData.
                    it.fileName
                }
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }

    override fun documentToSignData(): LiveData<DocToSign?> {
        return LiveDataReactiveStreams.fromPublisher(
            documentToSignInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        )
    }
}
