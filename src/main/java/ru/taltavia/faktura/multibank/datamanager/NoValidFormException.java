package ru.taltavia.faktura.multibank.datamanager;

/**
 * The form the server sent cannot be built.
 */
public class NoValidFormException extends Exception {
}
