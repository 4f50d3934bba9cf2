/*
 * Common type for banks; callers rely only on the long id.
 */
package ru.taltavia.faktura.multibank.model;

/**
 * A bank of the app, identified by its id.
 */
public interface Bank {

    long getId();
}
