/*
 * Shows a list of loyalty actions in a RecyclerView. updateData hands a new list to an
 * AsyncListDiffer, which compares it with the current list off the main thread and then tells the
 * adapter which rows changed. onBindViewHolder reads the differ's current list and lets
 * ActionHolder choose from the item's non-null fields whether the row shows a resource logo, a
 * loaded icon in a coloured card, plain text or nothing. A row with an idForClick passes taps to
 * the listener with that id and the item's viewTag. One ImageWorker is carried from one bind to
 * the next through the adapter's field.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemLoyaltyActionBinding
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setVisibility

class LoyaltyActionsAdapter(
    private val listener: (Int, String?) -> Unit,
    private val context: Context
) : RecyclerView.Adapter<LoyaltyActionsAdapter.ActionHolder>() {

    // Shared between holders so that every icon load goes through the same worker
    private var pfmImageWorker: ImageWorker? = null
    /**
     * The differ owns the list of rows, and both getItemCount and onBindViewHolder read its
     * current list.
     */
    private val differ: AsyncListDiffer<SimpleImgAndTextRecourseModel> = AsyncListDiffer<SimpleImgAndTextRecourseModel>(
        this, ActionsDiffUtilCallback()
    )

    fun updateData(newData: ArrayList<SimpleImgAndTextRecourseModel>) {
        // submitList works asynchronously, so the rows change a little later. AsyncListDiffer
        // ignores a list that is the same instance as the current one, so each update needs a new
        // ArrayList.
        differ.submitList(newData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder {
        return ActionHolder(
            ItemLoyaltyActionBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener, context
        )
    }

    override fun getItemCount(): Int {
        return differ.getCurrentList().size
    }

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val item = differ.getCurrentList().get(position)
        // bind may return a different worker than it was given. Keeping the returned worker lets
        // the next bind reuse it. The first bind passes null.
        pfmImageWorker = holder.bind(item, pfmImageWorker)
    }

    class ActionsDiffUtilCallback : DiffUtil.ItemCallback<SimpleImgAndTextRecourseModel>() {
        /**
         * Rows are matched by nameId alone, so two items whose nameId is null count as the same
         * row.
         */
        override fun areItemsTheSame(
            oldItem: SimpleImgAndTextRecourseModel,
            newItem: SimpleImgAndTextRecourseModel
        ): Boolean = oldItem.nameId == newItem.nameId

        override fun areContentsTheSame(
            oldItem: SimpleImgAndTextRecourseModel,
            newItem: SimpleImgAndTextRecourseModel
        ): Boolean {
            // Only these five fields are compared, so an item that changes only name, icon or
            // viewTag is not rebound by the diff.
            return (
                (oldItem.nameId == newItem.nameId)
                    && (oldItem.number == newItem.number)
                    && (oldItem.idForClick == newItem.idForClick)
                    && (oldItem.logoId == newItem.logoId)
                    && (oldItem.hintId == newItem.hintId)
                )
        }
    }

    class ActionHolder(
        private val binding: ItemLoyaltyActionBinding,
        private val listener: (Int, String?) -> Unit,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Returns the worker to keep for later binds: the one passed in, or the one loadPfmIcon
         * hands back in the icon branch.
         */
        fun bind(item: SimpleImgAndTextRecourseModel, pfmImageWorker: ImageWorker?): ImageWorker? {
            var imageWorker = pfmImageWorker
            binding.textTitle.setVisibility(if (item.hintId != null) View.VISIBLE else View.GONE)
            if (item.hintId != null)
                binding.textTitle.setText(item.hintId!!)

            // The first matching branch wins. For example, an item with logoId, nameId and icon
            // all set takes this branch, and its icon is ignored.
            if (item.logoId != null && item.nameId != null) {
                binding.icon.setImageResource(item.logoId!!)
                binding.actionText.setText(item.name)
                binding.actionText.setVisibility(View.VISIBLE)
                binding.icon.setVisibility(true)
                binding.iconCardView.setVisibility(false)
            } else if (item.icon != null && item.name != null) {
                imageWorker = ImageWorker.loadPfmIcon(imageWorker, item.icon?.icon, binding.activateIcon)
                if (item.icon?.backgroundColor != null) {
                    binding.iconCardViewBackground.setBackgroundColor(
                        UiUtils.getColor(item.icon.backgroundColor, UiUtils.TRANSPARENT)
                    )
                } else {
                    // When the icon has no background colour, the icon card uses the app's accent
                    // colour.
                    binding.iconCardViewBackground.setBackgroundColor(
                        context.getResources().getColor(R.color.accent_color)
                    )
                }
                binding.actionText.text = item.name
                binding.icVector.setVisibility(true)
                binding.actionText.setVisibility(true)
                binding.iconCardView.setVisibility(true)
                binding.icon.setVisibility(false)
            } else if (item.logoId != null && item.name != null) {
                binding.icon.setImageResource(item.logoId!!)
                binding.actionText.text = item.name
                binding.actionText.setVisibility(true)
                binding.icon.setVisibility(true)
            } else if (item.nameId != null) {
                binding.icon.setVisibility(false)
                binding.actionText.text = item.name
                binding.actionText.setVisibility(true)
            } else {
                binding.icon.setVisibility(false)
                binding.textTitle.setVisibility(false)
            }

            // Items carrying a view tag are documents and get their own background
            if (item.viewTag != null) {
                binding.actionBlock.setBackgroundColor(
                    context.getResources().getColor(R.color.document_action_background_color)
                )
            }

            // The whole row is hidden when neither the logo nor the text is visible, whichever
            // branch ran above.
            if (binding.icon.visibility == View.GONE && binding.actionText.visibility == View.GONE) {
                binding.actionBlock.setVisibility(false)
            } else {
                if (item.idForClick != null) {
                    // A listener set here is cleared when a later item has no idForClick, so a
                    // reused holder does not act on the old item.
                    binding.actionBlock.setOnClickListener(View.OnClickListener {
                        // viewTag is passed as the second argument, and in LoyaltyBonusesFragment
                        // it becomes the url used by the OPEN_DOCUMENT action.
                        listener.invoke(item.idForClick, item.viewTag)
                    })
                } else {
                    binding.actionBlock.setOnClickListener(null)
                }
                binding.actionBlock.setVisibility(true)
            }
            return imageWorker
        }
    }
}
