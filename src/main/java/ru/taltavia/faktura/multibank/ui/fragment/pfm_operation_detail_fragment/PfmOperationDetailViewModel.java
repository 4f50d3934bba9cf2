package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment;

import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor;
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor;
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor;

/**
 * Holds the interactors its screen will work through; see IPfmOperationDetailViewModel.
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
}
