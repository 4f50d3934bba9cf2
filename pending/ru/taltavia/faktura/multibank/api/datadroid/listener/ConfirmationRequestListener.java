package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Listener of an operation the user has to confirm; the fragment gets TYPE_CONFIRMATION with its
 * errors, so a confirmation request can be shown for it.
 */
public abstract class ConfirmationRequestListener extends OverContentRequestListener<DataDroidFragment> {

    public ConfirmationRequestListener(DataDroidFragment fragment) {
        super(fragment, TYPE_CONFIRMATION);
    }
}
