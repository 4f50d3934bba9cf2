/*
 * Serves one story page: it exposes the interactor's current story as LiveData, keeping the latest
 * value, and reports completion back to the interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor

class StoryFragmentViewModel(
    private val storiesListInteractor: IStoriesListInteractor
) : IStoryFragmentViewModel {

    override fun currentStoryData(): LiveData<Story> {
        return LiveDataReactiveStreams.fromPublisher(storiesListInteractor.currentStory().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun onComplete() {
        storiesListInteractor.onStoryComplete()
    }
}
