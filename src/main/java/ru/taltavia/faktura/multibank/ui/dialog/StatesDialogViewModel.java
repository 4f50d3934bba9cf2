/*
 * Stores the IPfmOperationInteractor given at construction as its only state, for use through
 * IStatesDialogViewModel.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor;

/**
 * Holds the interactors its screen will work through; see IStatesDialogViewModel.
 */
public class StatesDialogViewModel implements IStatesDialogViewModel {

    private final IPfmOperationInteractor pfmOperationInteractor;

    public StatesDialogViewModel(IPfmOperationInteractor pfmOperationInteractor) {
        this.pfmOperationInteractor = pfmOperationInteractor;
    }
}
