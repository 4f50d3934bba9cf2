package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

/**
 * Loading state of the bonus categories; the loaded data stays in the view model.
 */
sealed class LoadListOfCategories {
    class Progress : LoadListOfCategories()
    class Success : LoadListOfCategories()
    class Error(val throwable: Throwable) : LoadListOfCategories()
}
