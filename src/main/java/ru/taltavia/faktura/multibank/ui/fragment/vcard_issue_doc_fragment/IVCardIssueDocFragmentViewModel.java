/*
 * Lets the virtual card issue document screen set and observe whether the application can still be
 * revoked and the details of a revoke.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.RevokeInfo;

/**
 * Virtual card issue document screen state.
 */
public interface IVCardIssueDocFragmentViewModel {

    void updateCanRevoke(boolean canRevoke);

    void updateRevokeInfo(RevokeInfo revokeInfo);

    LiveData<Boolean> canRevokeData();

    LiveData<RevokeInfo> revokeInfoData();
}
