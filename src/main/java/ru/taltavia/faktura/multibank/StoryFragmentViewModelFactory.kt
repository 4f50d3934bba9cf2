/*
 * Produces the stories screen view model for Koin from an IStoriesListInteractor resolved out of
 * the captured module, creating a new instance on every call.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoryFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragmentViewModel

internal class StoryFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IStoryFragmentViewModel> {

  /**
   * The ParameterList argument is required by the Function1 signature but is not used here.
   */
  override fun invoke(it: ParameterList): IStoryFragmentViewModel {
    val interactor = thisModule.get<IStoriesListInteractor>()
    return StoryFragmentViewModel(interactor)
  }
}
