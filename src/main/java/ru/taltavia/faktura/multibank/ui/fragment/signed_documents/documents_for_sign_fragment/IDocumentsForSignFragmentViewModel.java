/*
 * Lets the documents-to-sign screen observe the login response, the documents list and the result
 * of each load, and push back a changed document through updateDocumentToSign.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel.GetDocumentsForSignResult;

/**
 * Documents to sign screen state; getAllDocuments() loads them from the bank.
 */
public interface IDocumentsForSignFragmentViewModel {

    LiveData<LoginResponse> loginResponseData();

    /**
     * The load result has no LiveData getter; an observer is registered through this method
     * together with its lifecycle owner.
     */
    void observeLiveData(LifecycleOwner owner, Observer<GetDocumentsForSignResult> observer);

    LiveData<ArrayList<DocToSign>> documentsToSignData();

    void updateDocumentToSign(DocToSign docToSign);

    void getAllDocuments();
}
