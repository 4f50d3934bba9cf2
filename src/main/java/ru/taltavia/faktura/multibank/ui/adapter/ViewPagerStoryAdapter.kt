/*
 * Creates a fresh StoryFragment from the story at each position whenever the pager asks for a
 * page. Because the adapter is state-keeping, the pager may destroy pages that are out of view and
 * call getItem again when they return.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragment

/**
 * One page per story; only the page in view is resumed, so only it plays its story.
 */
class ViewPagerStoryAdapter(
    private val stories: List<Story>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = stories.size

    override fun getItem(position: Int): Fragment = StoryFragment.newInstance(stories[position])
}
