/*
 * Implements the memberless web view model interface. Its one dependency, an
 * ICurrentScreenTagInteractor, is fixed at construction and cannot be replaced.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment;

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor;

/**
 * Holds the interactor it is made with; see IWebViewFragmentViewModel.
 */
public class WebViewFragmentViewModel implements IWebViewFragmentViewModel {

    private final ICurrentScreenTagInteractor currentScreenTagInteractor;

    public WebViewFragmentViewModel(ICurrentScreenTagInteractor currentScreenTagInteractor) {
        this.currentScreenTagInteractor = currentScreenTagInteractor;
    }
}
