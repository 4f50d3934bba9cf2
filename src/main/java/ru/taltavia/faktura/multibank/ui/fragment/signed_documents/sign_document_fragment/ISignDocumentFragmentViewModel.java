/*
 * Lets the signing screen send the confirmation code and the chosen options, and observe the
 * document, progress, network state, custom errors, success and the refreshed list of documents to
 * sign.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Document signing screen state.
 */
public interface ISignDocumentFragmentViewModel {

    LiveData<DocToSign> documentToSignData();

    void signDocument(String code);

    void success();

    LiveData<CustomRequestException> customErrorData();

    LiveData<Boolean> progressData();

    LiveData<Boolean> networkData();

    /**
     * Unit only marks that signing succeeded; it carries no data.
     */
    LiveData<Unit> successData();

    void updateSelectedOption(List<DocToSign.OptionToConfirm> options);

    LiveData<ArrayList<DocToSign>> documentsToSignListData();

    void documentsListResponse();
}
