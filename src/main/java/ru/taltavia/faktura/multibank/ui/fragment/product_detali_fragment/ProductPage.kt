/*
 * Base fragment that shows a list of image-and-text items in a recycler and hands each item click,
 * as an int id, to a listener. On view creation it gets the view model shared with the host
 * fragment, takes its list from the subclass through getList, and keeps the adapter in step by
 * observing that list. getList reads mViewModel, so it may only be called after onViewCreated has
 * assigned it. The listener must be assigned before any item can be clicked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.adapter.ProductActionsAdapter
import ru.taltavia.faktura.multibank.ui.dialog.ProgressDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ProductDetailViewModelGoogle

abstract class ProductPage : Fragment() {

    /**
     * Set by whoever creates the page; if it is still unset when a row is clicked, onClick throws.
     */
    lateinit var listener: (Int) -> Unit
    lateinit var mViewModel: ProductDetailViewModelGoogle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.product_actions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the host fragment, not to this page, lets sibling pages share one view model
        // instance.
        mViewModel = ViewModelProviders.of(
            getHostFragment()
        ).get(ProductDetailViewModelGoogle::class.java)


        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        val liveDataList = getList()
        // Starts from the current list, or an empty one when the live data holds null.
        val adapter = ProductActionsAdapter(liveDataList.value ?: ArrayList()) { onClick(it) }
        // Observing with the view's lifecycle as owner drops the observer when the view is
        // destroyed.
        liveDataList.observe(viewLifecycleOwner
        ) { list -> adapter.updateData(list) }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    // The top fragment, or the one below it when a progress dialog is shown on top
    private fun getHostFragment(): Fragment {
        // last() throws if the activity holds no fragments.
        val fragment: Fragment = if (requireActivity().supportFragmentManager.fragments.last() is ProgressDialogFragment) {
            // Second-to-last fragment, which needs at least two fragments in the manager.
            requireActivity().supportFragmentManager.fragments[requireActivity().supportFragmentManager.fragments.size - 2]
        } else {
            requireActivity().supportFragmentManager.fragments.last()
        }
        return fragment
    }

    private fun onClick(idListener: Int) {
        listener.invoke(idListener)
    }

    /**
     * Called from onViewCreated after mViewModel is set, so implementations can read the view
     * model.
     */
    abstract fun getList(): MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>
}
