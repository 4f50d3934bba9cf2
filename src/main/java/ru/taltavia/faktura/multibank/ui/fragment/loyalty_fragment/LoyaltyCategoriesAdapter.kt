/*
 * Shows loyalty categories in a RecyclerView as one flat list of title rows and category rows.
 * updateCategories builds that list and submits it to an AsyncListDiffer, whose current list then
 * drives getItemCount, getItemViewType and onBindViewHolder. The view type of each item picks
 * TitleHolder or CategoryHolder. The ImageWorker that each category bind returns is kept and
 * handed to the next bind.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemLoyaltyCategoryBinding
import ru.taltavia.faktura.multibank.databinding.ItemLoyaltyCategoryTitleBinding
import ru.taltavia.faktura.multibank.model.CategoryListItem
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * listener receives a category's code when its row is tapped; context resolves strings and colors
 * in category rows.
 */
class LoyaltyCategoriesAdapter(
    private val listener: (String) -> Unit,
    private val context: Context
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Every read goes through differ.currentList, so positions match what the differ last
     * dispatched.
     */
    private val differ: AsyncListDiffer<CategoryListItem> = AsyncListDiffer(this, CategoriesDiffUtilCallback())
    /**
     * Starts null; after the first category bind it holds the worker that bind returned.
     */
    private var pfmImageWorker: ImageWorker? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return when (viewType) {
            CATEGORY_CONSTANT -> {
                val binding = ItemLoyaltyCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryHolder(binding, listener, context)
            }
            TITLE_CONSTANT -> {
                val binding =
                    ItemLoyaltyCategoryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleHolder(binding)
            }
            else -> {
                val binding =
                    ItemLoyaltyCategoryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleHolder(binding)
                throw Exception()
            }
        }
    }

    /**
     * Order: active title and active categories, then a changed title and changed categories only
     * when active ones exist, then a hint title, then categories to choose. E.g. active=[A],
     * changed=null, forChoose=[B,C] gives [title, A, hint, B, C]. With active null, changed is
     * ignored and the result is [intro title, B, C]. An empty but non-null active list still adds
     * its title, so the list is not empty and the hint title is used.
     */
    fun updateCategories(loyaltyCategories: LoyaltyCategories) {
        val activeCategories = loyaltyCategories.activeCategories
        val changedCategories = loyaltyCategories.changedCategories
        val forChooseCategories = loyaltyCategories.forChooseCategories
        var list = emptyList<CategoryListItem>()

        if (activeCategories != null) {
            list =
                list + CategoryListItem.Title("Активная категория") + activeCategories
            if (changedCategories != null) {
                list = list + (CategoryListItem.Title("Измененная категория"))
                list = list + changedCategories
            }
        }
        if (list.isEmpty()) {
            list = list + CategoryListItem.Title("Выберите 1 категорию и получайте больше бонусных баллов")
        } else {
            list =
                list + CategoryListItem.Title("Вы можете изменить активированную категорию, выбрав новую")
        }
        if (forChooseCategories != null) {
            list = list + forChooseCategories
        }
        // Diffing is asynchronous, so right after this call getItemCount can still report the
        // previous list.
        differ.submitList(list)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If holder and item types disagree, the as? casts below skip binding and the row keeps
        // its earlier content.
        val item = differ.currentList[position]
        when (holder) {
            is CategoryHolder -> {
                (item as? CategoryListItem.Category)?.let {
                    pfmImageWorker = holder.bind(it, pfmImageWorker)
                }
            }

            is TitleHolder -> {
                (item as? CategoryListItem.Title)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type follows the item's class, so onCreateViewHolder builds the matching holder.
        return when (differ.currentList[position]) {
            is CategoryListItem.Category -> CATEGORY_CONSTANT
            is CategoryListItem.Title -> TITLE_CONSTANT
            else -> WRONG_TYPE
        }
    }

    companion object {
        private const val CATEGORY_CONSTANT = 0
        private const val TITLE_CONSTANT = 1
        private const val WRONG_TYPE = 2
    }


    private class TitleHolder(
        private val binding: ItemLoyaltyCategoryTitleBinding
    ) : ViewHolder(binding.root) {

        fun bind(title: CategoryListItem.Title) {
            binding.title.text = title.text
        }

    }

    private class CategoryHolder(
        private val binding: ItemLoyaltyCategoryBinding,
        private val listener: (String) -> Unit,
        private val context: Context
    ) : ViewHolder(binding.root) {

        /**
         * Description precedence: both dates give a range string, a start date alone gives a
         * from-date string, otherwise the description is rendered as HTML; an end date without a
         * start date is ignored.
         */
        fun bind(category: CategoryListItem.Category, imageWorker: ImageWorker?): ImageWorker = with(binding) {
            val startDate = category.startDate
            val endDate = category.endDate
            if (startDate != null && endDate != null) {
                description.text = context.getString(R.string.date_to_date, startDate, endDate)
            } else if (startDate != null) {
                description.text = context.getString(R.string.from_date_loyalty, startDate)
            } else {
                description.text = UiUtils.getHtmlFromString(category.description)
            }

            title.text = category.name
            // Rows whose category has no code still get a click listener but never call listener.
            binding.container.setOnClickListener {
                category.code?.let { code ->
                    listener(code)
                }
            }
            // A given color is converted with UiUtils.TRANSPARENT as fallback; otherwise the
            // accent color is used.
            if (category.icon?.backgroundColor != null) {
                iconCardViewBackground.setBackgroundColor(
                    UiUtils.getColor(category.icon.backgroundColor, UiUtils.TRANSPARENT)

                )
            } else {
                iconCardViewBackground.setBackgroundColor(
                    context.resources.getColor(
                        R.color.accent_color
                    )
                )
            }
            // Its value is what bind returns, so it becomes the adapter's stored worker.
            ImageWorker.loadPfmIcon(imageWorker, category.icon?.icon, binding.icon)
        }
    }

    class CategoriesDiffUtilCallback : DiffUtil.ItemCallback<CategoryListItem>() {

        /**
         * Only titles with equal text match; categories never do, so on each submit every category
         * row is removed and reinserted rather than moved or updated in place.
         */
        override fun areItemsTheSame(oldItem: CategoryListItem, newItem: CategoryListItem): Boolean {
            return when {
                oldItem is CategoryListItem.Title && newItem is CategoryListItem.Title ->
                    oldItem.text == newItem.text
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: CategoryListItem, newItem: CategoryListItem): Boolean {
            // Uses the items' equals; it is reached only for pairs that areItemsTheSame accepted,
            // which here are titles.
            return oldItem == newItem
        }

    }

}
