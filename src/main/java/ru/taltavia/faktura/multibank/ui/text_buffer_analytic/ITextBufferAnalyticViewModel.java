/*
 * Single entry point for clipboard text handed over by TextBufferAnalytic.
 */
package ru.taltavia.faktura.multibank.ui.text_buffer_analytic;

/**
 * Looks at the text found in the clipboard.
 */
public interface ITextBufferAnalyticViewModel {

    void analyzeText(String text);
}
