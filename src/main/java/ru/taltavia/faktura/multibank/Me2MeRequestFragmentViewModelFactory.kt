/*
 * Creates a Me2MeRequestFragmentViewModel by resolving four dependencies from the module's
 * instance registry, in constructor order: the bank interactor, the bank list interactor, the
 * Me2Me request form interactor and the default payee bank. Each lookup uses only the interface
 * class with an empty name. The view model is returned as IMe2MeRequestFragmentViewModel.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.IMe2MeRequestFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestFragmentViewModel

/**
 * Keeps the enclosing ModuleDefinition so that invoke can reach its koinContext when the view
 * model is requested.
 */
internal class Me2MeRequestFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IMe2MeRequestFragmentViewModel> {
    /**
     * The incoming ParameterList is unused.
     */
    override fun invoke(it: ParameterList): IMe2MeRequestFragmentViewModel {
        // If any of the four lookups throws, the constructor is never called and the exception
        // propagates out of invoke.
        return Me2MeRequestFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IBankInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IBankListInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IMe2MeRequestFormInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IDefaultPayeeBank::class, null, emptyParameterDefinition()
                )
            )
        )
    }
}
