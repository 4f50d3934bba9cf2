/*
 * Assembles a DocumentsForSignFragmentViewModel from three registry lookups: the document-to-sign
 * list interactor, the single document-to-sign interactor and the login-response interactor.
 * invoke runs each lookup against the module's koinContext when the container asks for the view
 * model. It hands the results to the constructor in that fixed order and returns the interface
 * type.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel

/**
 * The captured module supplies the koinContext used for every lookup, and the factory keeps no
 * other state.
 */
internal class DocumentsForSignFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IDocumentsForSignFragmentViewModel> {
    /**
     * The ParameterList is not read, so all three interactors come from the registry by class
     * alone, with no name and no parameters.
     */
    override fun invoke(it: ParameterList): IDocumentsForSignFragmentViewModel {
        // Arguments are resolved in constructor order; a ClassCastException follows if a binding
        // of a different type is registered under the same class.
        return DocumentsForSignFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IDocToSignListInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IDocumentToSignInteractor::class, null, emptyParameterDefinition()
                )
            ),
            thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ILoginResponseInteractor::class, null, emptyParameterDefinition()
                )
            )
        )
    }
}
