/*
 * Contract between the operation detail screen and its state: three setters push the operation,
 * whether it can be revoked and its revoke info, and two getters expose the last two as LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment;

import androidx.lifecycle.LiveData;

import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;

/**
 * View model of the operation detail screen: the operation shown (the revoke screen reads it),
 * whether it can still be revoked and its revoke's info (the revoke screen writes them).
 */
public interface IPfmOperationDetailViewModel {

    void updatePfmOperation(PfmOperation pfmOperation);

    void updateCanRevoke(boolean canRevoke);

    void updateRevokeInfo(RevokeInfo revokeInfo);

    LiveData<Boolean> canRevokeData();

    LiveData<RevokeInfo> revokeInfoData();
}
