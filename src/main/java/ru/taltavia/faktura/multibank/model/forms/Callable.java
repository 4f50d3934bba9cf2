/*
 * Has one method with no arguments, so any action can be passed as the hook.
 */
package ru.taltavia.faktura.multibank.model.forms;

/**
 * Callback a form control runs when its value changes.
 */
public interface Callable {

    void methodToPass();
}
