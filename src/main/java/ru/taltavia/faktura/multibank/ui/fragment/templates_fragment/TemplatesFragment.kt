/*
 * Shows the user's templates in a two-column grid and opens a payment screen when one is tapped.
 * onViewCreated installs the adapter, gets an activity-scoped TemplatesFragmentViewModel and then
 * calls setTemplatesObserve. That method reads the adapter back from the RecyclerView, so the
 * adapter must be set first. The observers copy each new list into both the templates field and
 * the adapter. When the needStartRequest flag is true, they send a GetTemplatesRequest whose
 * listener is given the view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.TemplatesAdapterRecycler
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class TemplatesFragment : DataDroidFragment() {
    private lateinit var mFragmentViewModel: TemplatesFragmentViewModel
    private var templates: ArrayList<Template>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.templates_fragment, container, false)
    }

    override fun setTitle() {
        setTitle(R.string.templates)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_templates).layoutManager = GridLayoutManager(context, 2)
        // The click position indexes the templates field, which holds the same list the observer
        // gave the adapter, so positions line up.
        val adapter = TemplatesAdapterRecycler(false) { view, i ->
            onCategoryOrTemplateClick(this, templates!![i], view)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_templates).adapter = adapter

        // Scoping to the activity keeps the list and the request flag while the activity lives. A
        // recreated fragment view then gets the cached list instead of starting over.
        mFragmentViewModel = ViewModelProviders.of(activity!!).get(TemplatesFragmentViewModel::class.java)
        setTemplatesObserve()
    }

    /**
     * Items are either a PaymentItem, which supplies its own form, or a CategoryType; any other
     * type fails the cast with ClassCastException.
     */
    private fun onCategoryOrTemplateClick(host: BaseFragment, item: Any, view: View) {
        val formFragment: Fragment? = if (item is PaymentItem) {
            item.formFragment
        } else {
            val type: CategoryType = item as CategoryType
            CategoryType.getPayFragmentByCategory(view, host.getContext(), type, analyticsFragmentName)
        }
        if (formFragment != null) {
            // A ModeDialog is added with null as the second argument; every other form gets the
            // host.
            host.addToBackStack(formFragment, if (formFragment is ModeDialog) null else host)
        }
    }

    private fun setTemplatesObserve() {
        val adapter = requireView().findViewById<RecyclerView>(R.id.recycler_templates).adapter as TemplatesAdapterRecycler

        // LiveData hands the current value to a new observer at once, so templates is set from the
        // initial empty list or the cached one right away.
        mFragmentViewModel.templatesList.observe(viewLifecycleOwner, Observer { newList: ArrayList<Template> ->
            this.templates = newList
            adapter.templates = newList
        })

        mFragmentViewModel.needStartRequest.observe(viewLifecycleOwner, Observer {
            // The flag starts true and is only cleared by setTemplatesLists, so after that a
            // recreated view shows the cached list without a new request.
            if (it) {
                sendRequest(GetTemplatesRequest().addListener(PaymentsWithTemplatesFragment.TemplatesRequestListener(this, mFragmentViewModel)))
                adapter.startLoadedData()
            }
        })
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }
}
