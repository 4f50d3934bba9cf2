/*
 * Progress hiding and error dialogs come from the base class with TYPE_OVER_CONTENT; only
 * setBundle remains for this class.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Over-content listener for requests whose result needs nothing more than hiding the progress.
 */
public class EmptyOverContentRequestListener extends OverContentRequestListener<DataDroidFragment> {

    public EmptyOverContentRequestListener(DataDroidFragment fragment) {
        super(fragment);
    }

    /**
     * The bundle is not read, so whatever parse returned is dropped.
     */
    @Override
    public void setBundle(Bundle resultData) {
    }
}
