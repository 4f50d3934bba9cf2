/*
 * Produces a SignDocumentSuccessFragmentViewModel whose only dependency, the document-to-sign
 * interactor, is resolved by class with an empty name from the owning module's instance registry
 * when the container requests the view model.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.ISignDocumentSuccessFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragmentViewModel

internal class SignDocumentSuccessFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ISignDocumentSuccessFragmentViewModel> {
    /**
     * Ignores the ParameterList, so nothing from the injection site reaches the view model.
     */
    override fun invoke(it: ParameterList): ISignDocumentSuccessFragmentViewModel {
        // A failed lookup propagates out of invoke before the view model is built.
        return SignDocumentSuccessFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IDocumentToSignInteractor::class, null, emptyParameterDefinition()
                )
            )
        )
    }
}
