/*
 * Takes its current-screen-tag interactor through the constructor, so the caller chooses which
 * instance it works with. The class declares no other members.
 */
package ru.taltavia.faktura.multibank.map;

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor;

/**
 * Holds the interactors its screen will work through; see IDiscountMapFragmentViewModel.
 */
public class DiscountMapFragmentViewModel implements IDiscountMapFragmentViewModel {

    private final ICurrentScreenTagInteractor currentScreenTagInteractor;

    public DiscountMapFragmentViewModel(ICurrentScreenTagInteractor currentScreenTagInteractor) {
        this.currentScreenTagInteractor = currentScreenTagInteractor;
    }
}
