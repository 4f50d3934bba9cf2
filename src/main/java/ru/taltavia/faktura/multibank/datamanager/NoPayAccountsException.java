package ru.taltavia.faktura.multibank.datamanager;

/**
 * The user has no account a payment form could take the money from.
 */
public class NoPayAccountsException extends Exception {
}
