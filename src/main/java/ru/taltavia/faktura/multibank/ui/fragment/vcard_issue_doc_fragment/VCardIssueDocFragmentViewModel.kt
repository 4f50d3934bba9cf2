/*
 * Links a screen's revoke state to two interactors: update methods write a revoke flag and revoke
 * info, and the matching data methods read them back as LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class VCardIssueDocFragmentViewModel(
        private val canRevokeInteractor: ICanRevokeInteractor,
        private val revokeInfoInteractor: IRevokeInfoInteractor
) : IVCardIssueDocFragmentViewModel {

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }

    override fun canRevokeData(): LiveData<Boolean> {
        // A fresh LiveData per call subscribes only while observed, and LATEST drops older values
        // if delivery lags, so observers get the newest flag.
        return LiveDataReactiveStreams.fromPublisher(canRevokeInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun revokeInfoData(): LiveData<RevokeInfo> {
        return LiveDataReactiveStreams.fromPublisher(revokeInfoInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }
}
