/*
 * Shows paged subscriptions in a RecyclerView that has a single view type. onCreateViewHolder
 * inflates a row binding and passes the click callback and the parent context to the holder.
 * onBindViewHolder binds only items that are already loaded. On each bind the holder shows the
 * trade name, picks a random icon background colour and forwards card clicks.
 * FreeDocDiffUtilCallback treats two items as the same row by subscriptionId and compares their
 * contents with equals.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemSbpSubscriptionBinding

class SbpSubscriptionsAdapter(
    private val onItemClick: (SbpSubscription) -> Unit,
) : PagingDataAdapter<SbpSubscription, SbpSubscriptionsAdapter.SbpSubscriptionHolder>(FreeDocDiffUtilCallback()) {

    override fun onBindViewHolder(holder: SbpSubscriptionHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for placeholder positions that are not loaded yet; those rows are
        // left unbound.
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SbpSubscriptionHolder(
            ItemSbpSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick,
            parent.context)

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same type, so all rows share one pool of holders.
        return FREE_DOC_CONSTANT
    }

    class SbpSubscriptionHolder(
        private var binding: ItemSbpSubscriptionBinding,
        private val onItemClick: (SbpSubscription) -> Unit,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(sbpSubscription: SbpSubscription) {
            // Stores the bound item on the row view so it can be read back from the view.
            itemView.tag = sbpSubscription
            // The colour is picked again on every bind, so a row can change colour when it is
            // scrolled back into view.
            val color = when(Random.nextInt(1,4)) {
                1 -> context.resources.getColor(R.color.subs_color_1)
                2 -> context.resources.getColor(R.color.subs_color_2)
                3 -> context.resources.getColor(R.color.subs_color_3)
                4 -> context.resources.getColor(R.color.subs_color_4)
                else -> context.resources.getColor(R.color.subs_color_1)
            }
            binding.iconCardViewBackground.setBackgroundColor(color)
            binding.title.text = sbpSubscription.tradeName
            // The listener is replaced on every bind, so a reused holder always reports the item
            // it currently shows.
            binding.cardView.setOnClickListener { _ ->
                onItemClick(sbpSubscription)
            }
        }
    }

    class FreeDocDiffUtilCallback : DiffUtil.ItemCallback<SbpSubscription>() {
        override fun areItemsTheSame(oldItem: SbpSubscription, newItem: SbpSubscription): Boolean {
            // Matching by subscriptionId lets DiffUtil treat an updated entry as a change to the
            // same row rather than a removal plus an insertion.
            return oldItem.subscriptionId == newItem.subscriptionId
        }

        override fun areContentsTheSame(oldItem: SbpSubscription, newItem: SbpSubscription): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val FREE_DOC_CONSTANT = 1
    }
}
