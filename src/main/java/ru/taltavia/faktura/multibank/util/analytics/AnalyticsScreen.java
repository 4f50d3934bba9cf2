package ru.taltavia.faktura.multibank.util.analytics;

/**
 * A screen that reports itself to analytics when it is shown.
 */
public interface AnalyticsScreen {

    void onScreenView();
}
