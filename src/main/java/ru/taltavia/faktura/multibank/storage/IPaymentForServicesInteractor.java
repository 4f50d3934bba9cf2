package ru.taltavia.faktura.multibank.storage;

/**
 * Registered for the payment for services screens; no code calls a member of it yet.
 */
public interface IPaymentForServicesInteractor {
}
