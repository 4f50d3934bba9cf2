/*
 * Declares a single operation, refreshDocs, taking nothing and returning nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

/**
 * Free document types screen.
 */
public interface IFreeDocTypeViewModel {

    void refreshDocs();
}
