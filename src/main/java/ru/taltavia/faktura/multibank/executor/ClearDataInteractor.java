/*
 * Clears the user data kept between screens in one call: the store of documents to sign gets an
 * empty list, and the store of the saved phone or card number is cleared. Both stores come through
 * the constructor, so the caller chooses which instances are cleared.
 */
package ru.taltavia.faktura.multibank.executor;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor;
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor;

/**
 * Empties the documents to sign and forgets the phone or card number seen in the clipboard.
 */
public class ClearDataInteractor implements IClearDataInteractor {

    private final IDocToSignListInteractor docToSignListInteractor;
    private final ISavedPhoneOrCardPanInteractor savedPhoneOrCardPanInteractor;

    public ClearDataInteractor(IDocToSignListInteractor docToSignListInteractor,
                               ISavedPhoneOrCardPanInteractor savedPhoneOrCardPanInteractor) {
        this.docToSignListInteractor = docToSignListInteractor;
        this.savedPhoneOrCardPanInteractor = savedPhoneOrCardPanInteractor;
    }

    @Override
    public void execute() {
        // The documents are emptied first, so if update throws, the saved number is left as it
        // was.
        docToSignListInteractor.update(new ArrayList<>());
        savedPhoneOrCardPanInteractor.clear();
    }
}
