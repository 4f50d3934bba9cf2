/*
 * A labelled field that shows the name of one chosen item and, when tapped, opens a bottom-sheet
 * dialog listing the items passed to setProperties. A pick made in the dialog, or through
 * setDefValue or setStringDefValue, is shown as text, reported to the listener and kept as the
 * value that getSelectItem returns. setProperties must run before the first tap, because the
 * dialog needs the target fragment. setReadOnly makes taps do nothing.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.StringItemChooserBinding
import ru.taltavia.faktura.multibank.ext.setTextWithSpace
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter.IItem
import ru.taltavia.faktura.multibank.ui.dialog.selectItemBottomSheet.StringItemBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment

class StringItemChooser @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var binding: StringItemChooserBinding
    /**
     * Set only by setProperties; a tap before that throws, because the dialog is built with this
     * fragment.
     */
    private lateinit var target: DataDroidFragment
    private var readonly: Boolean = false
    /**
     * Current selection; it stays null until setProperties or one of the default setters runs.
     */
    private var value: IItem? = null
    private var listener: ItemChangeListener
    private var itemsList = listOf<IItem>()
    /**
     * Null until setProperties runs; onClick then falls back to R.string.empty as the dialog
     * title.
     */
    private var dialogTitle: Int? = null

    init {
        binding = StringItemChooserBinding.inflate(LayoutInflater.from(context), this)
        setOnClickListener(this)
        // No-op listener until setProperties supplies a real one
        listener = object : ItemChangeListener {
            override fun onChangeItem(changedItem: IItem) {
            }
        }
    }

    fun setProperties(target: DataDroidFragment, name: Int, itemsList: List<IItem>, listener: ItemChangeListener, dialogTitle: Int) {
        this.target = target
        this.itemsList = itemsList
        this.listener = listener
        this.dialogTitle = dialogTitle
        binding.name.text = setTextWithSpace(context.resources.getString(name), 1, 2)
        // The first item becomes the value without being shown or reported to the listener; an
        // empty list throws here.
        value = itemsList[0]
    }

    fun setDefValue(changedItem: IItem?) {
        if (changedItem != null) {
            binding.selectStringItemNameChooser.text = changedItem.name
            // The listener runs before value changes, so getSelectItem inside the callback still
            // returns the previous item; a null argument changes nothing at all.
            listener.onChangeItem(changedItem)
            value = changedItem
        }
    }

    fun setStringDefValue(changedItemName: String) {
        // The text is shown even when no item has this name, and then value and the listener stay
        // untouched; with duplicate names the first match wins.
        binding.selectStringItemNameChooser.text = changedItemName
        for (item in itemsList) {
            if (item.name == changedItemName) {
                listener.onChangeItem(item)
                value = item
                break
            }
        }
    }

    override fun onClick(v: View) {
        if (!readonly) {
            val dialog = StringItemBottomSheetDialog.newInstance(itemsList as ArrayList<IItem>, target, dialogTitle?: R.string.empty)
            dialog.selectItemListener = { item ->
                binding.selectStringItemNameChooser.text = item.name
                listener.onChangeItem(item)
                value = item
            }
            // showNow adds the dialog at once, under the tag "up".
            dialog.showNow(target.requireFragmentManager(), "up")

        }
    }

    fun getSelectItem(): IItem? {
        return value
    }

    fun setReadOnly(readOnly: Boolean) {
        readonly = readOnly
        // The spinner decoration is visible only while the field is editable.
        setVisibility(binding.decorativeSpinner, !readOnly, false)
    }

    interface ItemChangeListener {
        fun onChangeItem(changedItem: IItem)
    }

    fun setCrediteMode() {
        // INVISIBLE keeps the image frame's space in the layout, unlike the GONE used for the name
        // below.
        binding.imageFrame.visibility = View.INVISIBLE
        val layoutParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        // Horizontal margins become zero and the bottom margin is made equal to the top margin.
        layoutParams.setMargins(0, layoutParams.topMargin, 0, layoutParams.topMargin)
        binding.container.setLayoutParams(layoutParams)
        binding.container.setPadding(0, 0, 0,
                resources.getDimension(R.dimen.padding_small).toInt())
        binding.container.setBackgroundColor(resources.getColor(R.color.new_app_F8F8F8))
        binding.name.visibility = View.GONE
        binding.selectStringItemNameChooser.setText(R.string.empty)
        binding.selectStringItemNameChooser.setTextColor(resources.getColor(R.color.text_3D4047))
        binding.selectStringItemNameChooser.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_loan, 0, 0, 0)
        binding.selectStringItemNameChooser.compoundDrawablePadding = resources.getDimension(R.dimen.padding_medium).toInt()
    }


}
