/*
 * Implemented by ViewState; callers switch one progress indicator on and off through these two
 * calls.
 */
package ru.taltavia.faktura.multibank.ui.view;

/**
 * What a request in flight needs from a screen: a progress indicator it can show and hide.
 */
public interface ViewStateInterface {

    void progressShow();

    void progressHide();
}
