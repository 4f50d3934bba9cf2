/*
 * Supplies a factory function that builds a new AndroidPayInteractor on every call and exposes it
 * only as IAndroidPayInteractor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.AndroidPayInteractor
import ru.taltavia.faktura.multibank.storage.IAndroidPayInteractor

internal object AndroidPayInteractorDefinition : Function1<ParameterList, IAndroidPayInteractor> {
    override fun invoke(it: ParameterList): IAndroidPayInteractor = AndroidPayInteractor()
}
