package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

/**
 * The first page of a list came back empty: the screen shows its empty state instead of an error.
 */
class EmptyListException : Exception()
