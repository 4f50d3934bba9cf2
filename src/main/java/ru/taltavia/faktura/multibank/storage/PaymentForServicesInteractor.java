package ru.taltavia.faktura.multibank.storage;

/**
 * Keeps no state: nothing in the app calls it yet.
 */
public class PaymentForServicesInteractor implements IPaymentForServicesInteractor {
}
