/*
 * Adds only TYPE_PART_OF_CONTENT. Without a getViewState override, the fragment's whole-screen
 * view state is used, as in the base class.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Listener of a request that fills one part of the screen; subclasses give that part's view state
 * by overriding getViewState.
 */
public abstract class PartOfContentRequestListener<F extends DataDroidFragment> extends OverContentRequestListener<F> {

    public PartOfContentRequestListener(F fragment) {
        super(fragment, TYPE_PART_OF_CONTENT);
    }
}
