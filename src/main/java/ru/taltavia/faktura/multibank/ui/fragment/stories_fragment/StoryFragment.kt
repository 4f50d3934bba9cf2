/*
 * Each page reads its Story from the arguments and keeps the full list of stories from the
 * interactor for reports. It drives a StoriesProgressView with one segment of FRAME_DURATION per
 * frame. The shared view model's current story decides whether this page starts playing or goes
 * back to its first frame. The progress view's callbacks then move frameIndex, which showFrame and
 * currentFrame use for the image, texts and button. Close, button and link taps and each shown
 * frame are sent as user action logs together with the device id.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import io.reactivex.disposables.Disposable
import jp.shts.android.storiesprogressview.StoriesProgressView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.ActionUserLogRequest
import ru.taltavia.faktura.multibank.databinding.FragmentStoryBinding
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.StoryFrame
import ru.taltavia.faktura.multibank.model.freport.StoryFReport
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.UrlClickableSpan
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.impl.RequestManager

/**
 * One page of the stories pager: plays the frames of its story while it is the story being played,
 * a tap on the right half skips a frame, on the left half goes back one.
 */
class StoryFragment : BaseFragment(), StoriesProgressView.StoriesListener {
    private lateinit var binding: FragmentStoryBinding
    private val storyFragmentViewModel: IStoryFragmentViewModel by inject()
    private val storiesListInteractor: IStoriesListInteractor by inject()
    private lateinit var story: Story
    /**
     * Kept current by the subscription made in onViewCreated, and sent whole with every report.
     */
    private var storiesList: List<Story> = emptyList()
    private var storiesDisposable: Disposable? = null
    /**
     * Index into story.storyFrames; showFrame moves it only to an index that has a frame.
     */
    private var frameIndex = 0

    companion object {
        private const val STORY_KEY = "storyKey"
        /**
         * Milliseconds each frame stays on screen.
         */
        private const val FRAME_DURATION = 5000L

        fun newInstance(story: Story) = StoryFragment().apply {
            arguments = Bundle().apply {
                putParcelable(STORY_KEY, story)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws at once when the arguments hold no story under STORY_KEY.
        story = requireArguments().getParcelable(STORY_KEY)!!
        // Disposed in onDestroyView.
        storiesDisposable = storiesListInteractor.get().subscribe { storiesList = it }
        with(binding) {
            stories.setStoriesCount(story.storyFrames.size)
            stories.setStoryDuration(FRAME_DURATION)
            stories.setStoriesListener(this@StoryFragment)
            // Taps only move the progress view; its onNext and onPrev callbacks then change the
            // frame.
            skip.setOnClickListener { stories.skip() }
            reverse.setOnClickListener { stories.reverse() }
            closeButton.setOnClickListener {
                report(Analytics.STORY_CLOSE)
                onBackPressed()
            }
            button.setOnClickListener { open(Analytics.STORY_BUTTON_CLICK, currentFrame()?.buttonUrl) }
            link.setOnClickListener { open(Analytics.STORY_LINK_CLICK, currentFrame()?.linkUrl) }
        }
        showFrame(0)
        storyFragmentViewModel.currentStoryData().observe(viewLifecycleOwner, Observer { current ->
            // Every page hears which story plays: the pager hands out the interactor's own Story
            // objects, so the page whose story it is starts, the others stop.
            if (current === story) {
                startStory()
            } else {
                // Stops the progress before going back to the first frame, so a page left in the
                // middle starts again from the beginning next time.
                binding.stories.destroy()
                showFrame(0)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause, so the progress does not run while the fragment is paused.
        binding.stories.resume()
    }

    override fun onPause() {
        binding.stories.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.stories.destroy()
        storiesDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onNext() {
        // showFrame ignores an index outside the frames, so frameIndex stays put at either end.
        showFrame(frameIndex + 1)
        report(Analytics.STORY_VIEW)
    }

    override fun onPrev() {
        showFrame(frameIndex - 1)
        report(Analytics.STORY_VIEW)
    }

    override fun onComplete() {
        // The end of the last frame is passed on to the shared view model.
        storyFragmentViewModel.onComplete()
    }

    private fun startStory() {
        // Marked read as soon as it starts, even when it has no frames.
        story.isRead = true
        // A story with no frames counts as complete at once, and the progress view is never
        // started for it.
        if (story.storyFrames.isEmpty()) {
            storyFragmentViewModel.onComplete()
            return
        }
        showFrame(0)
        binding.stories.startStories()
        report(Analytics.STORY_VIEW)
    }

    private fun currentFrame(): StoryFrame? = story.storyFrames.getOrNull(frameIndex)

    private fun showFrame(index: Int) {
        // An index outside the frames leaves both the page and frameIndex as they are.
        val frame = story.storyFrames.getOrNull(index) ?: return
        frameIndex = index
        with(binding) {
            // The same colour shows while the image loads and when it fails, so a failed image
            // looks like an empty one.
            Glide.with(this@StoryFragment)
                .load(frame.imageUrl)
                .placeholder(R.color.new_app_E7EAED)
                .error(R.color.new_app_E7EAED)
                .into(image)
            title.text = frame.title
            text.text = frame.text
            button.text = frame.buttonText
            // The button needs both a text and a URL; without either one it is hidden.
            button.visibility =
                if (TextUtils.isEmpty(frame.buttonText) || TextUtils.isEmpty(frame.buttonUrl)) View.GONE else View.VISIBLE
            // The link shows its own URL as its text.
            link.text = frame.linkUrl
        }
    }

    /**
     * The app's own links open their screen, others an outside app.
     */
    private fun open(event: String, url: String?) {
        // An empty or null URL neither opens anything nor logs anything.
        if (TextUtils.isEmpty(url)) return
        report(event, url)
        UrlClickableSpan(url).onClick(binding.root)
    }

    private fun report(event: String, url: String? = null) {
        // Nothing is logged when there is no current frame or when the fragment has no context.
        val frame = currentFrame() ?: return
        val context = context ?: return
        // A null ANDROID_ID is sent as an empty string rather than as null.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        RequestManager(context).execute(ActionUserLogRequest(StoryFReport(event, deviceId, frame, story, storiesList, url)))
    }
}
