/*
 * Exposes the stored PfmOperation to the fragment as LiveData and forwards canRevoke and
 * revokeInfo writes to their interactors, which hold that shared state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class RevokeReasonViewModel(
    private val pfmOperationInteractor: IPfmOperationInteractor,
    private val canRevokeInteractor: ICanRevokeInteractor,
    private val revokeInfoInteractor: IRevokeInfoInteractor,
) : IRevokeReasonViewModel {

    override fun pfmOperationData(): LiveData<PfmOperation> {
        // Each call builds a new LiveData; LATEST keeps only the newest item when the observer
        // lags, and fromPublisher stays subscribed only while the LiveData is active.
        return pfmOperationInteractor.get()
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)
    }

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }
}
