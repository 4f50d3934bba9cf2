/*
 * Gives the stories pager its stories and a signal when one ends, and takes its page events.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.model.Story;

/**
 * Stories pager state.
 */
public interface IStoriesFragmentViewModel {

    LiveData<List<Story>> storiesData();

    /**
     * Unit only signals that a story ended.
     */
    LiveData<Unit> onStoryComplete();

    void onPageScrollStateChanged();

    void onPageSelected(int position);
}
