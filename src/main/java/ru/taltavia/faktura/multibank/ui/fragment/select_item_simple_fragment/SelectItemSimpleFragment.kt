/*
 * Shows a titled list of strings taken from the fragment arguments and reports the tapped row to a
 * listener. newInstance packs the title and list into the arguments bundle. onViewCreated reads
 * the list back and hands it to SimpleRecyclerAdapter. That adapter's click callback forwards the
 * position and text to listener and then calls onBackPressed. listener has to be set from outside
 * before a tap, otherwise taps are ignored and the screen stays open.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_item_simple_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRecyclerBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class SelectItemSimpleFragment : DataDroidFragment() {

    /**
     * Set by the caller; while it is null, a row tap neither reports a selection nor leaves the
     * screen.
     */
    var listener: SelectItemSimpleListener? = null

    private var viewState: ViewState? = null
    private var binding: FragmentRecyclerBinding? = null

    interface SelectItemSimpleListener {
        fun selected(position: Int, text: String)
    }

    companion object {

        private const val TITLE_TEXT = "title_text"
        private const val LIST_VALUE = "list_value"

        @JvmStatic
        fun newInstance(titleText: String?, listValue: ArrayList<String>): SelectItemSimpleFragment {
            val selectItemSimpleFragment = SelectItemSimpleFragment()
            val args = Bundle()
            args.putString(TITLE_TEXT, titleText)
            args.putStringArrayList(LIST_VALUE, listValue)
            selectItemSimpleFragment.arguments = args
            return selectItemSimpleFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view, so a later onCreateView returns the same root instead of
        // inflating a new one.
        if (binding == null) {
            binding = FragmentRecyclerBinding.inflate(inflater, container, false)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewState = ViewState(view, savedInstanceState, false)

        binding!!.content.layoutManager = LinearLayoutManager(context)
        // If the arguments hold no list, no adapter is attached, and the list is still made
        // visible below with no rows.
        arguments?.getStringArrayList(LIST_VALUE)?.let { listValue ->
            binding!!.content.adapter = SimpleRecyclerAdapter(listValue) { pos, text ->
                listener?.let {
                    it.selected(pos, text)
                    // Reached only inside listener?.let, so the screen closes only after a
                    // selection was delivered.
                    onBackPressed()
                }
            }
        }
        binding!!.content.visibility = View.VISIBLE
    }

    override fun setTitle() {
        // let runs even when the argument is missing, so a null title falls through to the
        // empty-string resource.
        arguments?.getString(TITLE_TEXT).let {
            setTitle(it ?: getString(R.string.empty))
        }
    }

    /**
     * Null until onViewCreated has created the ViewState.
     */
    override fun getViewState(): ViewStateInterface? = viewState
}
