/*
 * Turns paged Message items into rows that show the date, the text and a category icon. Like the
 * document adapter, it creates one ImageWorker on the first bind and passes it to each
 * MessageHolder. onCreateViewHolder always builds a MessageHolder, so null items, which are pages
 * not yet loaded, are bound to an empty Message instead of being skipped. MessageHolder.bind sets
 * every view it touches on each call, so recycled rows don't show stale data.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemMessageLayoutBinding
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class NotificationsMessagesAdapter :
    PagingDataAdapter<Message, RecyclerView.ViewHolder>(FreeDocDiffUtilCallback()) {

    /**
     * Created once on the first bind and shared by all holders.
     */
    private lateinit var imageWorker: ImageWorker

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (!::imageWorker.isInitialized) {
            imageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        }
        if (item != null) {
            when (holder) {
                is MessageHolder -> {
                    holder.bind(item, imageWorker)
                }
            }
        } else {
            // Item not loaded yet: bind an empty placeholder message
            (holder as MessageHolder).bind(Message(), imageWorker)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMessageLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MessageHolder(binding)
    }

    /**
     * Every row uses one layout, so all positions share a single view type.
     */
    override fun getItemViewType(position: Int): Int = MESSAGE_CONSTANT

    class MessageHolder(private var binding: ItemMessageLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            message: Message,
            imageWorker: ImageWorker
        ) {
            binding.date.text = message.date
            binding.content.text = message.content


            // Sets a fallback icon for each category. Credit uses the incomes icon, debit and
            // rejection share the payments icon, and security has its own. Other, unknown and any
            // other value use the generic icon.
            if (message.category == Category.FINANCE_CREDIT) {
                binding.categoryIcon.setImageResource(R.drawable.ic_incomes_message)
            } else if (message.category == Category.FINANCE_DEBIT) {
                binding.categoryIcon.setImageResource(R.drawable.ic_payments_and_transfers_message)
            } else if (message.category == Category.FINANCE_REJECTION) {
                binding.categoryIcon.setImageResource(R.drawable.ic_payments_and_transfers_message)
            } else if (message.category == Category.SECURITY) {
                binding.categoryIcon.setImageResource(R.drawable.ic_security_message)
            } else if (message.category == Category.OTHER) {
                binding.categoryIcon.setImageResource(R.drawable.ic_other_message)
            } else if (message.category == Category.UNKNOWN) {
                binding.categoryIcon.setImageResource(R.drawable.ic_other_message)
            } else {
                binding.categoryIcon.setImageResource(R.drawable.ic_other_message)
            }
            // When the category is not null, its own icon resource replaces the one chosen above.
            // The chain's icon stays only when the category is null.
            if (message.category != null) {
                binding.categoryIcon.setImageDrawable(
                    FakturaApp.getContext().getDrawable(
                        message.category.icon
                    )
                )
            }
        }
    }

    /**
     * The item check returns false. Equality on contents is used only for items that DiffUtil
     * treats as the same.
     */
    class FreeDocDiffUtilCallback : DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val MESSAGE_CONSTANT = 1
    }
}
