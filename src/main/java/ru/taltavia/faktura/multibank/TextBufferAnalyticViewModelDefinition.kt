/*
 * Builds the text buffer analytic view model for Koin from three constructor arguments resolved in
 * order from the owning module's registry. The first is a saved-phone-or-card-PAN interactor, and
 * the second and third are saved-card-PAN-for-insert interactors. All lookups run when invoke is
 * called, so both interface types must be registered by then.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.ITextBufferAnalyticViewModel
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalyticViewModel

internal class TextBufferAnalyticViewModelDefinition(private val thisModule: ModuleDefinition) :
Function1<ParameterList, ITextBufferAnalyticViewModel> {
    /**
     * Three resolves run in constructor-argument order, each with empty parameters. The second and
     * third requests name the same interface, ISavedCardPanForInsertInteractor, so those two
     * arguments come from identical lookups.
     */
    override fun invoke(it: ParameterList): ITextBufferAnalyticViewModel = TextBufferAnalyticViewModel(
        thisModule.koinContext.instanceRegistry.resolve<ISavedPhoneOrCardPanInteractor>(
            InstanceRequest("", ISavedPhoneOrCardPanInteractor::class, null, emptyParameterDefinition())),
        thisModule.koinContext.instanceRegistry.resolve<ISavedCardPanForInsertInteractor>(
            InstanceRequest("", ISavedCardPanForInsertInteractor::class, null, emptyParameterDefinition())),
        thisModule.koinContext.instanceRegistry.resolve<ISavedCardPanForInsertInteractor>(
            InstanceRequest("", ISavedCardPanForInsertInteractor::class, null, emptyParameterDefinition()))
    )
}
