/*
 * Declares two conversions from a SubscriptionCharges list to a SubscriptionNotes list;
 * createSubscriptionNotes works from the charges alone, while getChargeList is also given the
 * Subscription they belong to.
 */
package ru.taltavia.faktura.multibank.storage;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionCharges;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;

/**
 * Turns subscription charges into notes; the list may be null.
 */
public interface INotesInteractor {

    ArrayList<SubscriptionNotes> createSubscriptionNotes(ArrayList<SubscriptionCharges> subscriptionChargeList);

    ArrayList<SubscriptionNotes> getChargeList(Subscription subscription,
                                               ArrayList<SubscriptionCharges> subscriptionChargeList);
}
