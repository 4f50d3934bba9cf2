/*
 * Gives the screen shown after signing a name and the signed document to observe.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.DocToSign;

/**
 * Signed document screen state.
 */
public interface ISignDocumentSuccessFragmentViewModel {

    LiveData<String> nameData();

    LiveData<DocToSign> documentToSignData();
}
