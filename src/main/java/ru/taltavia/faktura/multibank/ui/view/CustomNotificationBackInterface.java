/*
 * Declares one no-argument callback, customBackBehaviour, for implementers to run their own back
 * handling.
 */
package ru.taltavia.faktura.multibank.ui.view;

/**
 * A notification screen that does its own work when the user goes back from it.
 */
public interface CustomNotificationBackInterface {

    void customBackBehaviour();
}
