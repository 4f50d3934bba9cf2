/*
 * Shows a list of PfmCategory values from the fragment arguments in a bottom sheet and reports the
 * tapped category to the target fragment through PfmCategoriesListener. newInstance puts the
 * category list and the optional current category into the arguments and sets the target.
 * onCreateView inflates the binding, and onViewCreated binds the list to a PfmCategoriesAdapter
 * with this dialog as its click listener. When the dialog is shown, its show listener limits the
 * list to half the app screen height. A click is forwarded only when it differs from the current
 * category, and the sheet closes either way.
 */
package ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.taltavia.faktura.multibank.databinding.DialogPfmcategoriesBottomsheetBinding
import ru.taltavia.faktura.multibank.model.PfmCategory
import ru.taltavia.faktura.multibank.ui.adapter.PfmCategoriesAdapter
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.Metrics

class PfmCategoriesBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment(),
    PfmCategoriesAdapter.ClickListener {

    private lateinit var dialog: BottomSheetDialog
    private var binding: DialogPfmcategoriesBottomsheetBinding? = null

    /**
     * Runs before onCreateView, so the binding may not exist yet; the height is set in the show
     * listener instead, which fires once the dialog is shown and the view has been inflated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            setRecyclerViewHeight(false)
        }
        return dialog
    }

    /**
     * Reads and writes the binding, so it is only valid after onCreateView; with a 1920 app screen
     * height, false gives 960 and true gives 1920.
     */
    private fun setRecyclerViewHeight(isFullScreen: Boolean) {
        val layoutParams = binding!!.recyclerContainerPfmCategorise.layoutParams
        layoutParams.height = if (isFullScreen) Metrics.getAppScreenHeight(requireContext())
        else Metrics.getAppScreenHeight(requireContext()) / 2
        binding!!.recyclerContainerPfmCategorise.layoutParams = layoutParams
    }

    private fun setupDialogFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field and inflated only once, so a later onCreateView call
        // returns the same root view instead of a new one.
        if (binding == null) {
            binding = DialogPfmcategoriesBottomsheetBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.closeIconDialogPfmCategories.setOnClickListener { dismiss() }
        binding!!.recyclerContainerPfmCategorise.layoutManager =
            LinearLayoutManager(requireContext())
        // Without arguments the list gets no adapter and stays empty; the cast below needs a list
        // stored under CATEGORIES_KEY, which newInstance always provides.
        arguments?.let {
            val parcelableCategory: ArrayList<PfmCategory> =
                it.getParcelableArrayList<PfmCategory>(CATEGORIES_KEY) as ArrayList<PfmCategory>
            binding!!.recyclerContainerPfmCategorise.adapter =
                PfmCategoriesAdapter(this, parcelableCategory)

        }
    }

    override fun onPfmCategoryClick(pfmCategory: PfmCategory) {
        val currentCategory: PfmCategory? = arguments?.getParcelable(CURRENT_CATEGORY_KEY)
        // The comparison uses equals, so a null current category means any tap is reported, and
        // tapping the category that is already selected only closes the sheet.
        if (currentCategory == null || currentCategory != pfmCategory) {
            // If the target fragment is not a PfmCategoriesListener, nothing is reported, but the
            // sheet is still dismissed.
            if (targetFragment is PfmCategoriesListener) {
                (targetFragment as PfmCategoriesListener).onPfmCategoryChanged(pfmCategory)
            }
        }
        dismiss()
    }

    interface PfmCategoriesListener {
        fun onPfmCategoryChanged(pfmCategory: PfmCategory)
    }

    companion object {

        private const val CATEGORIES_KEY = "cat_key"
        private const val CURRENT_CATEGORY_KEY = "cur_cat_key"


        fun newInstance(
            categories: ArrayList<PfmCategory>,
            currentCategory: PfmCategory?,
            target: DataDroidFragment
        ): PfmCategoriesBottomSheetDialog {
            val fragment = PfmCategoriesBottomSheetDialog()
            val args = Bundle()
            args.putParcelableArrayList(CATEGORIES_KEY, categories)
            // currentCategory may be null, and onPfmCategoryClick then reads back null.
            args.putParcelable(CURRENT_CATEGORY_KEY, currentCategory)
            fragment.arguments = args
            fragment.setTargetFragment(target, 42)
            return fragment
        }
    }
}
