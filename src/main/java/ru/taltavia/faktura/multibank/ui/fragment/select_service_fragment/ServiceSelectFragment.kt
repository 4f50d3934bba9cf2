/*
 * Shows the services a search found and, under them, the other ways to pay, both read from the
 * Bundle that newInstance fills. Choosing a found service opens the payment screen for its id,
 * passing on where the search came from, whether it was found by search, and the flag asking to
 * close one more screen. Choosing another way opens either the budget payment or the transfer to
 * an organisation in another bank. Both lists answer through the adapter callbacks this fragment
 * implements.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.RequestFromForm
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The services a search found, to pick the one to pay; when the right one is not among them, the
 * payment can be made by the payee's details in one of the other ways given.
 */
class ServiceSelectFragment : BaseFragment(), FoundServiceAdapter.Callback, AlternativeTypeAdapter.Callback {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_service_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<View>(R.id.service_select_back).setOnClickListener { onBackPressed() }
        view.findViewById<RecyclerView>(R.id.service_select_services).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FoundServiceAdapter(this@ServiceSelectFragment).apply {
                // A missing services list gives an empty list, not a crash.
                items = args.getParcelableArrayList(ARG_SERVICES) ?: ArrayList()
            }
        }
        // Order.Type values travel as a Serializable list, so the cast is unchecked; a missing or
        // other-typed value gives no alternatives and hides their title.
        @Suppress("UNCHECKED_CAST")
        val alternatives = (args.getSerializable(ARG_ALTERNATIVES) as? ArrayList<Order.Type>) ?: ArrayList()
        view.findViewById<View>(R.id.service_select_alternative_title).setVisibility(alternatives.isNotEmpty())
        view.findViewById<RecyclerView>(R.id.service_select_alternatives).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AlternativeTypeAdapter(this@ServiceSelectFragment).apply { items = alternatives }
        }
    }

    override fun selectItem(item: FoundService) {
        Analytics.logEventWithInfo("service_selected", item.serviceId.toString())
        val args = requireArguments()
        // The stored name is matched back to a RequestFromForm constant by name; an unknown name
        // or none gives null instead of the exception valueOf would throw.
        val cameFrom = args.getString(ARG_CAME_FROM)?.let { name -> RequestFromForm.values().firstOrNull { it.name == name } }
        val payFragment = ServicePaymentFragment.newInstanceFromService(null, item.serviceId.toString(), null,
            cameFrom, item.elsFormId, args.getBoolean(ARG_FOUND_BY_SEARCH))
        // A confirmed payment also closes the screen this list was opened from, as it asked.
        if (args.getBoolean(ONE_MORE_BACK_STACK_CONFIRM)) {
            // Written into the arguments the payment screen already has; if it has none, the ?.
            // call does nothing and the flag is lost.
            payFragment.arguments?.putBoolean(ONE_MORE_BACK_STACK_CONFIRM, true)
        }
        innerClick(payFragment)
    }

    override fun selectItem(item: Order.Type) {
        // BUDGET opens the budget payment; every other type leads to the transfer to an
        // organisation in another bank.
        when (item) {
            Order.Type.BUDGET -> innerClick(BudgetFragment.newInstance(false))
            else -> innerClick(TransferOtherFragment.newInstance(TransferOtherFragment.Section.ORG_OTHER_BANK))
        }
    }

    override fun setTitle() {
        setTitle(R.string.service_select_title)
    }

    companion object {
        private const val ARG_SERVICES = "found_services"
        private const val ARG_ALTERNATIVES = "alternative_types"
        private const val ARG_FOUND_BY_SEARCH = "found_by_search"
        private const val ARG_CAME_FROM = "came_from"
        /**
         * newInstance never sets this key, so it is true only when it was added to the arguments
         * by other code; otherwise getBoolean gives false.
         */
        private const val ONE_MORE_BACK_STACK_CONFIRM = "one_more_back_stack_confirm"

        /**
         * alternativeTypes: the other ways to pay offered under the list; cameFrom: the name of the
         * RequestFromForm the search was made from.
         */
        @JvmStatic
        fun newInstance(
            services: ArrayList<FoundService>,
            alternativeTypes: ArrayList<Order.Type>?,
            foundBySearch: Boolean,
            cameFrom: String?
        ) = ServiceSelectFragment().apply {
            // Null alternative types are stored as null and read back in onViewCreated as an empty
            // list.
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_SERVICES, services)
                putSerializable(ARG_ALTERNATIVES, alternativeTypes)
                putBoolean(ARG_FOUND_BY_SEARCH, foundBySearch)
                putString(ARG_CAME_FROM, cameFrom)
            }
        }
    }
}
