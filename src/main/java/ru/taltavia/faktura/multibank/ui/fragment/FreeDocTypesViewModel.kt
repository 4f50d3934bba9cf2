package ru.taltavia.faktura.multibank.ui.fragment

import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor

class FreeDocTypesViewModel(private val notificationsInteractor: NotificationsInteractor) : IFreeDocTypeViewModel {

    /**
     * A document was sent, so the notification lists must show it.
     */
    override fun refreshDocs() {
        notificationsInteractor.value = true
    }
}
