/*
 * Shows a titled list of ComboboxAdapter.IItem values in a bottom sheet and passes the tapped item
 * to the caller through the selectItemListener lambda. newInstance stores the items and the title
 * resource in the arguments, and onViewCreated reads them back to fill a StringItemAdapter. The
 * dialog cannot be cancelled by the user, so it closes only through the close icon or after an
 * item is picked. As in the shown dialog, the list height is set to half the app screen height
 * when the sheet is shown.
 */
package ru.taltavia.faktura.multibank.ui.dialog.selectItemBottomSheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.taltavia.faktura.multibank.databinding.DialogStringItemBottomsheetBinding
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter
import ru.taltavia.faktura.multibank.ui.adapter.StringItemAdapter
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.Metrics

class StringItemBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment() {

    private lateinit var dialog: BottomSheetDialog
    private var binding: DialogStringItemBottomsheetBinding? = null
    /**
     * Set by the caller after newInstance; it is not stored in the arguments, and while it is null
     * a tap only dismisses the sheet.
     */
    var selectItemListener: ((item: ComboboxAdapter.IItem) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated only once and then reused, so repeated onCreateView calls return the same root
        // view.
        if (binding == null) {
            binding = DialogStringItemBottomsheetBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.closeIconDialogSelectItem.setOnClickListener { dismiss() }
        binding!!.recyclerContainerDialogSelectItem.layoutManager =
            LinearLayoutManager(requireContext())
        arguments?.let {
            // TITLE holds a string resource id, so newInstance must receive a valid resource for
            // setText.
            binding!!.titleDialogSelectItem.setText(it.getInt(TITLE))
            val parcelableCategory: ArrayList<ComboboxAdapter.IItem> =
                it.getParcelableArrayList<ComboboxAdapter.IItem>(ITEMS_LIST_KEY) as ArrayList<ComboboxAdapter.IItem>
            // Each tap first calls the listener, if one is set, and then dismisses the sheet.
            val adapter = StringItemAdapter(parcelableCategory) { item ->
                selectItemListener?.invoke(item)
                dismiss()
            }
            binding!!.recyclerContainerDialogSelectItem.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), theme)
        // With cancelable off, the back button and touches outside the sheet do not close it; only
        // the close icon or an item selection do.
        dialog.setCancelable(false)
        // The binding already exists when the sheet is shown, so the half-height rule can be
        // applied here.
        dialog.setOnShowListener {
            setRecyclerViewHeight(false)
        }
        return dialog
    }

    /**
     * With a 1600 app screen height, false makes the list 800 tall.
     */
    private fun setRecyclerViewHeight(isFullScreen: Boolean) {
        val layoutParams = binding!!.recyclerContainerDialogSelectItem.layoutParams
        layoutParams.height = if (isFullScreen) Metrics.getAppScreenHeight(requireContext())
        else Metrics.getAppScreenHeight(requireContext()) / 2
        binding!!.recyclerContainerDialogSelectItem.layoutParams = layoutParams
    }

    companion object {

        private const val ITEMS_LIST_KEY = "cat_key"
        private const val CURRENT_ITEM_KEY = "cur_cat_key"
        private const val TITLE = "titleBottomSheet"


        fun newInstance(
            itemsList: ArrayList<ComboboxAdapter.IItem>,
            target: DataDroidFragment,
            title: Int
        ): StringItemBottomSheetDialog {
            val fragment = StringItemBottomSheetDialog()
            val args = Bundle()
            args.putParcelableArrayList(ITEMS_LIST_KEY, itemsList)
            args.putInt(TITLE, title)
            fragment.arguments = args
            fragment.setTargetFragment(target, 42)
            return fragment
        }
    }
}
