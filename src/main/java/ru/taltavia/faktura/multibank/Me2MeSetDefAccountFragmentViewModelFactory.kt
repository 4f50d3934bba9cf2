/*
 * Supplies Me2MeSetDefAccountFragmentViewModel to the container by resolving five interactors from
 * the module's registry and passing them by position. In order they are the bank list, the
 * selected bank list, the set-default-account form, the FpsSettings account list and
 * IMe2MeMemberIdIntractor. Every lookup is keyed only by interface class, with an empty name and
 * no parameters. The concrete view model leaves invoke typed as its interface.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.IMe2MeSetDefAccountFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragmentViewModel

/**
 * The module reference is the factory's only state, and it is used only to reach
 * koinContext.instanceRegistry.
 */
internal class Me2MeSetDefAccountFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IMe2MeSetDefAccountFragmentViewModel> {
    /**
     * ParameterList is taken to match the Function1 signature but is never read.
     */
    override fun invoke(it: ParameterList): IMe2MeSetDefAccountFragmentViewModel {
        // Kotlin evaluates these arguments left to right, so the five resolves run in the listed
        // order. A failure in one of them skips all later lookups and the constructor call.
        return Me2MeSetDefAccountFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IBankListInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ISelectedBankListInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IMe2MeSetDefAccFormInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IMe2MeMemberIdIntractor::class, null, emptyParameterDefinition()
                )
            )
        )
    }
}
