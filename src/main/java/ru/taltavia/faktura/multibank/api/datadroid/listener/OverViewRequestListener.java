/*
 * Holds only the nested IView interface; the private constructor stops the outer class from being
 * instantiated.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

/**
 * Requests whose progress and outcome are shown inside one view rather than over the screen.
 */
public final class OverViewRequestListener {

    private OverViewRequestListener() {
    }

    /**
     * The view that shows the request's progress, its result or its error.
     */
    public interface IView {
        void cancelRequest();

        void setRequestData(String data);

        void setRequestError(String error);
    }
}
