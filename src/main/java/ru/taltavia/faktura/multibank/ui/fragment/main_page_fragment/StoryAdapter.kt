/*
 * RecyclerView adapter that binds story previews, optionally preceded by a fixed "zero story"
 * tile. The items setter copies the incoming list and, when shouldShowZeroStory is set, inserts a
 * blank Story at index 0. Adapter positions then match the stored list but run one ahead of the
 * caller's list. getItemViewType picks ZERO_STORY only for position 0 in that mode, and
 * onBindViewHolder branches on it: the zero tile gets fixed text and a remotely keyed background,
 * while other tiles show each Story's title, colour, gradient, read marker and Glide-loaded
 * preview. Clicks go back through Callback with indices translated to the caller's list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class StoryAdapter(
    private val callback: Callback,
    private val shouldShowZeroStory: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning replaces the whole list and triggers a full refresh; mutating the list in place
     * does not notify the adapter.
     */
    var items: ArrayList<Story> = arrayListOf()
        set(data) {
            field = ArrayList(data)
            if (shouldShowZeroStory) {
                field.add(0, Story())
            }
            notifyDataSetChanged()
        }
    /**
     * One request manager, built from FakturaApp's context when the adapter is created, serves
     * every image load of this adapter.
     */
    private val glide: RequestManager = Glide.with(FakturaApp.getContext())

    /**
     * Empties the stored list in place, bypassing the setter, so the zero-story placeholder goes
     * too and nothing shows until items is assigned again.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Every view type inflates the same item_story layout; only the holder class differs, which
     * the ZeroStoryHolder cast during binding relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ZERO_STORY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_story, parent, false)
                ZeroStoryHolder(view)
            }

            DEFAULT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_story, parent, false)
                StoryHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_story, parent, false)
                StoryHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ZERO_STORY -> {
                holder.itemView.setOnClickListener {
                    callback.selectZeroStory()
                }
                holder.itemView.findViewById<TextView>(R.id.story_title).text =
                    "Специальные вклады"
                holder.itemView.findViewById<TextView>(R.id.story_title)
                    .setTextColor(ContextCompat.getColor(FakturaApp.getContext(),
                        R.color.white))
                holder.itemView.findViewById<ImageView>(R.id.story_foreground).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.story_marker).visibility = View.GONE

                // The URL was read when this holder was constructed; an empty value skips Glide
                // and sets the bundled background drawable directly.
                if (!TextUtils.isEmpty((holder as ZeroStoryHolder).url)) {
                    glide.load(holder.url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .centerCrop()
                        .error(R.drawable.zero_story_background)
                        .placeholder(R.color.accent_color)
                        .into(holder.itemView.findViewById<ImageView>(R.id.story_image))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.image_view_deposit)
                        .setImageResource(R.drawable.zero_story_background)
                }
            }

            DEFAULT -> {
                // With the zero tile present, items already holds its placeholder at index 0, so
                // position indexes items as is; only the callback index is shifted. Example:
                // position 3 reaches selectItem as 2.
                val item = items[position]
                holder.itemView.setOnClickListener {
                    val index = if (shouldShowZeroStory) {
                        // из-за нулевой истории надо сместить index, чтобы получить правильную
                        position - 1
                    } else {
                        position
                    }
                    callback.selectItem(index)
                }
                holder.itemView.findViewById<TextView>(R.id.story_title).text = item.previewTitle
                holder.itemView.findViewById<TextView>(R.id.story_title).setTextColor(item.previewTitleColor)
                // The foreground overlay is hidden only when the story's preview gradient equals
                // GradientSettings.EMPTY.
                holder.itemView.findViewById<ImageView>(R.id.story_foreground).visibility =
                    if (item.previewGradient == Story.GradientSettings.EMPTY) View.GONE else View.VISIBLE
                // The marker stays visible until the story's isRead flag is set.
                holder.itemView.findViewById<ImageView>(R.id.story_marker).visibility =
                    if (item.isRead) View.GONE else View.VISIBLE

                // Loading and failure use the same colour resource, so a failed preview looks the
                // same as one still loading.
                glide.load(item.previewUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .centerCrop()
                    .error(R.color.new_app_E7EAED)
                    .placeholder(R.color.new_app_E7EAED)
                    .into(holder.itemView.findViewById<ImageView>(R.id.story_image))
            }
        }
    }

    class ZeroStoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fetched through getStringFromRemote under ZERO_STORY_URL_KEY once, when the holder is
         * constructed; a recycled holder keeps that value.
         */
        val url: String = getStringFromRemote(ZERO_STORY_URL_KEY)
    }

    class StoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the host; selectItem receives an index into the list that was assigned to
     * items, not the adapter position.
     */
    interface Callback {
        fun selectZeroStory()
        fun selectItem(position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        return if (shouldShowZeroStory && position == 0) ZERO_STORY else DEFAULT
    }

    companion object {
        const val DEFAULT = 1
        const val ZERO_STORY = 0
        const val ZERO_STORY_URL_KEY = "zero_story_background_url_key"
    }
}
