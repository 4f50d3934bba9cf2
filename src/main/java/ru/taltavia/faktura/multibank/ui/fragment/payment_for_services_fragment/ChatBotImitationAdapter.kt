/*
 * Shows an imitated chat as a list of bot messages, user messages and an animated "search"
 * placeholder row, picking the row layout from each message's flags. addMessage appends to
 * listMessages and refreshes the list. When a bot message arrives, any placeholders are dropped,
 * and the refresh may be delayed so the placeholder stays on screen for at least
 * MIN_TIME_ANIM_SEARCH. timeStartAnim is shared state: ViewHolderAnimSearch sets it when a
 * placeholder is bound, and addMessage reads it and clears it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.ChatBotMessage

class ChatBotImitationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ANIM_DURATION = 500L
    private val MIN_TIME_ANIM_SEARCH = 1000L
    private val BOT_TYPE = 1
    private val USER_TYPE = 2
    private val BOT_SEARCH = 3

    private var timeStartAnim: Long? = null

    //==============================================================================================
    //---------------------------------------MAIN---------------------------------------------------
    private val listMessages: ArrayList<ChatBotMessage> = ArrayList()

    /**
     * A null message is ignored. Handler() attaches to the calling thread's Looper, so this must
     * be called on a thread that has one, normally the main thread.
     */
    fun addMessage(message: ChatBotMessage?) {
        message?.let {
            var timeMessageDelay = 0L

            if (message.isBot) {
                // removeAll returns true only if at least one placeholder was actually present and
                // removed.
                val deleteElements = listMessages.removeAll { item -> item.isAnimSearch }
                // Example: the placeholder started at t=0 and the bot reply comes at t=300 ms, so
                // the refresh is postponed by 1000 − 300 = 700 ms.
                if (deleteElements && timeAnimLessThenMin()) {
                    timeMessageDelay = getLeftAnimSearchTime()
                    // Cleared so a later bot message is not delayed by a placeholder that is
                    // already gone.
                    timeStartAnim = null
                }
            }
            listMessages.add(it)
            // The message is already in the list here; only the redraw waits for the computed
            // delay, which is 0 in the normal case.
            Handler().postDelayed({ notifyDataSetChanged() }, timeMessageDelay)
        }
    }

    /**
     * Drops the placeholder rows at once, without the minimum-display delay that addMessage
     * applies.
     */
    fun removeAllAnimSearch(){
        listMessages.removeAll { item -> item.isAnimSearch }
        notifyDataSetChanged()
    }

    //==============================================================================================
    //---------------------------------------BINDING VIEW HOLDER------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // USER_TYPE has no branch of its own and falls into else, which inflates the user bubble
        // layout.
        return when (viewType) {
            BOT_SEARCH -> {
                val chatItemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.chat_bot_imitation_search_item, parent, false)
                ViewHolderAnimSearch(chatItemView)
            }
            BOT_TYPE -> {
                val chatItemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.chat_bot_imitation_item, parent, false)
                ViewHolder(chatItemView)
            }
            else -> {
                val chatItemView =
                        LayoutInflater.from(parent.context).inflate(R.layout.chat_user_item,
                                parent, false)

                ViewHolder(chatItemView)
            }
        }
    }

    /**
     * isAnimSearch is tested first, so a placeholder is shown as the animation even if it is also
     * flagged as bot.
     */
    override fun getItemViewType(position: Int): Int = when {
        listMessages[position].isAnimSearch -> BOT_SEARCH
        listMessages[position].isBot -> BOT_TYPE
        else -> USER_TYPE

    }

    override fun getItemCount(): Int {
        return listMessages.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageItem: TextView = itemView.findViewById(R.id.text_chat_bot_imitation)
        private val fakeMessageItemForCloud: TextView =
                itemView.findViewById(R.id.fake_text_for_cloud)

        /**
         * A non-null messageInt is treated as a string resource id and takes priority over
         * messageText. Both text views always receive the same content.
         */
        fun setMessage(message: ChatBotMessage) {
            message.messageInt?.let {
                messageItem.setText(it)
                fakeMessageItemForCloud.setText(it)
            } ?: kotlin.run {
                messageItem.text = message.messageText
                fakeMessageItemForCloud.text = message.messageText
            }
        }
    }

    inner class ViewHolderAnimSearch(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val firstEllipse: ImageView = itemView.findViewById(R.id.first_anim_ellipse)
        private val secondEllipse: ImageView = itemView.findViewById(R.id.second_anim_ellipse)
        private val thirdEllipse: ImageView = itemView.findViewById(R.id.third_anim_ellipse)

        /**
         * Records the start time that addMessage uses for the minimum display time. The three dots
         * start 0, 500 and 1000 ms apart, which gives a staggered pulse.
         */
        fun startAnim() {
            timeStartAnim = Calendar.getInstance().time.time
            fader(firstEllipse)
            Handler().postDelayed({ fader(secondEllipse) }, ANIM_DURATION)
            Handler().postDelayed({ fader(thirdEllipse) }, ANIM_DURATION * 2)
        }

        private fun fader(imageView: ImageView) {
            // Alpha runs from 1 down to 0.2 and back, forever; with REVERSE each full pulse takes
            // 2 × 500 = 1000 ms.
            val objectAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, *floatArrayOf(1f, 0.2f))
            objectAnimator.repeatCount = ObjectAnimator.INFINITE
            objectAnimator.duration = ANIM_DURATION
            objectAnimator.repeatMode = ObjectAnimator.REVERSE
            objectAnimator.start()
        }
    }

    /**
     * A holder matches only one of the two casts, so each row either gets its text or starts its
     * animation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.let {
            val item = listMessages[position]
            it.setMessage(item)

        }
        (holder as? ViewHolderAnimSearch)?.startAnim()
    }


    /**
     * Returns false when no placeholder animation has been recorded.
     */
    private fun timeAnimLessThenMin() = timeStartAnim?.let { time ->
        Calendar.getInstance().time.time - time < MIN_TIME_ANIM_SEARCH
    } ?: false

    /**
     * Gives the milliseconds still needed to reach MIN_TIME_ANIM_SEARCH; it is used only after
     * timeAnimLessThenMin returned true, so the result is positive.
     */
    private fun getLeftAnimSearchTime() = timeStartAnim?.let { time ->
        MIN_TIME_ANIM_SEARCH - (Calendar.getInstance().time.time - time)
    } ?: 0L

}
