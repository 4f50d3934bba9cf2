/*
 * Adapts the stories interactor for the pager screen. The stories list and next-story signals
 * become LiveData that keep only the latest value under backpressure. Page selection maps to
 * start, and scrolling maps to stop.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import kotlin.Unit
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor

class StoriesFragmentViewModel(
    private val storiesListInteractor: IStoriesListInteractor
) : IStoriesFragmentViewModel {

    /**
     * Each call builds a new LiveData, which holds its subscription only while it is observed.
     */
    override fun storiesData(): LiveData<List<Story>> {
        return LiveDataReactiveStreams.fromPublisher(storiesListInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun onStoryComplete(): LiveData<Unit> {
        return LiveDataReactiveStreams.fromPublisher(storiesListInteractor.nextStory().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun onPageScrollStateChanged() {
        storiesListInteractor.stop()
    }

    override fun onPageSelected(position: Int) {
        storiesListInteractor.start(position)
    }
}
