/*
 * Builds the clear-data interactor from a doc-to-sign list interactor and a saved
 * phone-or-card-pan interactor, both looked up in the module's registry through the
 * resolveInstance helper that every definition class in this package uses.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.ClearDataInteractor
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor

// Resolves an unnamed instance of T from the module's registry with empty parameters
internal inline fun <reified T : Any> ModuleDefinition.resolveInstance(): T =
  koinContext.instanceRegistry.resolve(
    InstanceRequest("", T::class, null, emptyParameterDefinition()))

internal class ClearDataInteractorDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> IClearDataInteractor {
  // Each call resolves both dependencies again and constructs a new interactor; the passed
  // parameters are never read.
  override fun invoke(it: ParameterList): IClearDataInteractor =
    ClearDataInteractor(module.resolveInstance<IDocToSignListInteractor>(),
      module.resolveInstance<ISavedPhoneOrCardPanInteractor>())
}
