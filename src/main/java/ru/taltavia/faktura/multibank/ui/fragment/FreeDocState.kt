package ru.taltavia.faktura.multibank.ui.fragment

import ru.taltavia.faktura.multibank.model.State
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc

/**
 * The status of the document for StateView, or null when the document came without one.
 */
val FreeDoc.stateOrNull: State?
    get() = if (docState == null) null else getState()
