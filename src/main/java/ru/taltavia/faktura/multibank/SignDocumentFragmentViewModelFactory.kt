/*
 * Builds a SignDocumentFragmentViewModel from two lookups on the owning module's koinContext. It
 * passes the single document-to-sign interactor first and the document-to-sign list interactor
 * second, and returns the result as ISignDocumentFragmentViewModel.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.ISignDocumentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragmentViewModel

/**
 * Holds the module whose registry invoke queries.
 */
internal class SignDocumentFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ISignDocumentFragmentViewModel> {
    /**
     * The ParameterList argument is ignored.
     */
    override fun invoke(it: ParameterList): ISignDocumentFragmentViewModel {
        // This order is the reverse of the one in DocumentsForSignFragmentViewModelFactory, and
        // each position must match this constructor's own parameter order.
        return SignDocumentFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IDocumentToSignInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IDocToSignListInteractor::class, null, emptyParameterDefinition()
                )
            )
        )
    }
}
