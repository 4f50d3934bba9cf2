/*
 * Builds an AliasFragmentViewModel by resolving IAliasInteractor and then IAccountListInteractor
 * from the owning module's instance registry. It passes them by position to the constructor and
 * returns the result only as IAliasFragmentViewModel.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAliasInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.AliasFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.IAliasFragmentViewModel

/**
 * Keeps the ModuleDefinition it belongs to, so that invoke can reach that module's koinContext
 * each time the definition is requested.
 */
internal class AliasFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
        Function1<ParameterList, IAliasFragmentViewModel> {
    /**
     * The supplied ParameterList is never read, so parameters given at injection time cannot
     * change which interactors the view model gets.
     */
    override fun invoke(it: ParameterList): IAliasFragmentViewModel {
        // Each resolve finds the definition by class with an empty name. Lookup fails at runtime
        // if no matching definition of that interface type exists.
        return AliasFragmentViewModel(
                thisModule.koinContext.instanceRegistry.resolve(
                    InstanceRequest(
                    "",
                    IAliasInteractor::class, null, emptyParameterDefinition()
                )
                ),
                thisModule.koinContext.instanceRegistry.resolve(
                    InstanceRequest(
                    "",
                    IAccountListInteractor::class, null, emptyParameterDefinition()
                )
                )
        )
    }
}
