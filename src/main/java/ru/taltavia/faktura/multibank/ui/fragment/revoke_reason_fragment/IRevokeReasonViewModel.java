/*
 * The screen observes a PfmOperation through this contract and passes back whether revoking is
 * allowed and the RevokeInfo to use.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;

/**
 * Revoke reason screen state.
 */
public interface IRevokeReasonViewModel {

    LiveData<PfmOperation> pfmOperationData();

    void updateCanRevoke(boolean canRevoke);

    void updateRevokeInfo(RevokeInfo revokeInfo);
}
