/*
 * Koin definition that ignores its parameter list and returns a new NotificationsInteractor
 * constructed with a fixed false argument.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor

internal object NotificationsInteractorDefinition : Function1<ParameterList, NotificationsInteractor> {
    override fun invoke(it: ParameterList): NotificationsInteractor =
        NotificationsInteractor(false)
}
