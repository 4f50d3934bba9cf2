/*
 * Supplies a dependency-free factory: each call constructs a new ProductShowcaseInteractor and
 * returns it as IProductShowcaseInteractor, without reading the ParameterList.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IProductShowcaseInteractor
import ru.taltavia.faktura.multibank.storage.ProductShowcaseInteractor

internal object ProductShowcaseInteractorDefinition : Function1<ParameterList, IProductShowcaseInteractor> {
    override fun invoke(it: ParameterList): IProductShowcaseInteractor = ProductShowcaseInteractor()
}
