/*
 * Progress is posted when a load starts, then Success, or Error carrying the cause, when it ends.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

/**
 * Loading state of the bonus categories; the loaded data stays in the view model.
 * Not sealed: screens react only to the states they care about.
 */
abstract class LoadListOfCategories {
    class Progress : LoadListOfCategories()
    class Success : LoadListOfCategories()
    class Error(val throwable: Throwable) : LoadListOfCategories()
}
