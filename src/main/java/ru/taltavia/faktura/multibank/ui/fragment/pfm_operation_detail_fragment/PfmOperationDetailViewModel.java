/*
 * Implements the operation detail view model with no state of its own. Each setter forwards its
 * value to the matching interactor, and the two getters wrap the interactors' streams as LiveData.
 * Whatever another screen writes through the same interactors therefore reaches this screen's
 * observers too, and the reverse.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import io.reactivex.BackpressureStrategy;

import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor;
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor;
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor;

/**
 * Passes the operation and its revoke state through the shared interactors, so the revoke screen
 * and this one see the same values.
 */
public class PfmOperationDetailViewModel implements IPfmOperationDetailViewModel {

    private final IPfmOperationInteractor pfmOperationInteractor;
    private final ICanRevokeInteractor canRevokeInteractor;
    private final IRevokeInfoInteractor revokeInfoInteractor;

    public PfmOperationDetailViewModel(IPfmOperationInteractor pfmOperationInteractor,
                                       ICanRevokeInteractor canRevokeInteractor,
                                       IRevokeInfoInteractor revokeInfoInteractor) {
        this.pfmOperationInteractor = pfmOperationInteractor;
        this.canRevokeInteractor = canRevokeInteractor;
        this.revokeInfoInteractor = revokeInfoInteractor;
    }

    @Override
    public void updatePfmOperation(PfmOperation pfmOperation) {
        pfmOperationInteractor.update(pfmOperation);
    }

    @Override
    public void updateCanRevoke(boolean canRevoke) {
        canRevokeInteractor.update(canRevoke);
    }

    @Override
    public void updateRevokeInfo(RevokeInfo revokeInfo) {
        revokeInfoInteractor.update(revokeInfo);
    }

    @Override
    public LiveData<Boolean> canRevokeData() {
        // Each call builds a new LiveData. It subscribes to the interactor's stream only while it
        // has an active observer, and BackpressureStrategy.LATEST keeps just the newest value when
        // the observer falls behind, so a burst of updates ends on the last one.
        return LiveDataReactiveStreams.fromPublisher(canRevokeInteractor.get().toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public LiveData<RevokeInfo> revokeInfoData() {
        // Built the same way as canRevokeData, so every caller gets its own subscription.
        return LiveDataReactiveStreams.fromPublisher(revokeInfoInteractor.get().toFlowable(BackpressureStrategy.LATEST));
    }
}
