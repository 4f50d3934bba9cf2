/*
 * Shows a set of stories as pages that can be swiped sideways, opening at the index passed through
 * newInstance. Once the view exists, it observes the stories list from the injected view model and
 * builds the pager adapter only on the first non-null emission. Selecting a page starts that
 * page's playback through the view model, and a drag pauses it. Each story-complete signal
 * advances one page, or leaves the screen after the last page.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.databinding.FragmentStoriesBinding
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.ui.adapter.ViewPagerStoryAdapter
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class StoriesFragment : BaseFragment() {
    private lateinit var binding: FragmentStoriesBinding
    internal val storiesFragmentViewModel: IStoriesFragmentViewModel by inject()
    /**
     * Count of stories in the adapter. It stays 0 until the pager is built, so a completion signal
     * that arrives earlier calls onBackPressed.
     */
    private var size = 0
    /**
     * Stops the adapter from being rebuilt when the stories LiveData emits again.
     */
    private var isCreated = false
    private var storyNumber: Int? = null

    private val onPageChangeListener: ViewPager.OnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Pause story playback while the pager is being moved
                if (state == STATE_MOVE) {
                    storiesFragmentViewModel.onPageScrollStateChanged()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                storiesFragmentViewModel.onPageSelected(position)
            }
        }
    }

    companion object {
        const val STATE_STOP = 0
        const val STATE_MOVE = 1
        const val STORY_NUMBER_KEY = "storyNumberKey"

        fun newInstance(storyNumber: Int) = StoriesFragment().apply {
            arguments = Bundle().apply {
                putInt(STORY_NUMBER_KEY, storyNumber)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps the first inflated binding, so a recreated view returns the same view hierarchy.
        if (!::binding.isInitialized) {
            binding = FragmentStoriesBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments; getInt gives 0 when the key is missing.
        storyNumber = arguments!!.getInt(STORY_NUMBER_KEY)
        initUi()
    }

    private fun initUi() {
        storiesFragmentViewModel.storiesData().observe(
            viewLifecycleOwner,
            Observer { stories ->
                stories?.let {
                    if (!isCreated) {
                        createViewPager(it)
                        isCreated = true
                    }
                }
            })
        storiesFragmentViewModel.onStoryComplete().observe(viewLifecycleOwner, Observer {
            // Example: with 3 stories, completion on item 1 moves to item 2, and completion on
            // item 2 calls onBackPressed.
            if (binding.storiesViewPager.currentItem < size - 1) {
                binding.storiesViewPager.currentItem = binding.storiesViewPager.currentItem + 1
            } else {
                onBackPressed()
            }
        })
    }

    private fun createViewPager(stories: List<Story>) {
        with(binding) {
            storiesViewPager.adapter = ViewPagerStoryAdapter(stories, childFragmentManager)
            storiesViewPager.addOnPageChangeListener(onPageChangeListener)
            storiesViewPager.setPageTransformer(true, DepthPageTransformer())
            storiesViewPager.currentItem = storyNumber!!
            // The explicit call starts the opening page even when setting currentItem raises no
            // selection event, as happens for index 0.
            storiesFragmentViewModel.onPageSelected(storyNumber!!)
            size = stories.size
        }
    }
}
