/*
 * Binds each SimpleImgAndTextRecourseModel to one ItemProfileBinding row and routes a row tap to
 * the onClick passed in. updateDataList swaps the whole list and redraws every row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemProfileBinding
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * Rows of the profile and settings lists: icon, name and, when above zero, a count. A click
 * reports the row's idForClick. With dividers the rows are separated by a line, otherwise by space.
 */
class ProfileAdapter(
    private var items: ArrayList<SimpleImgAndTextRecourseModel>,
    private val withDividers: Boolean,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemProfileBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the given list itself, not a copy, and refreshes every row instead of reporting single
     * changes.
     */
    fun updateDataList(newItems: ArrayList<SimpleImgAndTextRecourseModel>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            item.logoId?.let { imageLogo.setImageResource(it) }
            textName.text = item.name
            // A zero or negative number hides the count; its text is still set.
            itemProfileNoticeNumber.setVisibility(item.number > 0)
            itemProfileNoticeNumber.text = item.number.toString()
            // The first row gets no separator of either kind, and every later row gets exactly
            // one, a line or a space depending on withDividers.
            imageDivider.setVisibility(withDividers && position > 0)
            imageEmptyDivider.setVisibility(!withDividers && position > 0)
            // A row with a null idForClick ignores taps.
            root.setOnClickListener { item.idForClick?.let(onClick) }
        }
    }
}
