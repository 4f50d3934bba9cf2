/*
 * Gives one story page a stream of its current story and a way to report that it finished.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Story

interface IStoryFragmentViewModel {
    fun currentStoryData(): LiveData<Story>
    fun onComplete()
}
