/*
 * Declares one action that clears the user data kept between screens.
 */
package ru.taltavia.faktura.multibank.executor;

/**
 * Forgets the user's data kept between screens, on logout.
 */
public interface IClearDataInteractor {

    void execute();
}
