/*
 * Loads the user's subscription notifications through GetSubscriptionNotificationsRequest when the
 * view is created, on pull-to-refresh and after each delete, and shows them as a flat list of
 * service headers and subscriptions. Answers come back through small listener classes that call
 * into the fragment: NotificationsListener stores and shows the data, SmsListener records the new
 * SMS choice, and DeleteListener reloads. The SMS switch compares against the data last stored in
 * notifications. toDelete carries the chosen subscription from the long press to the dialog's
 * positive button.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteSubscriptionRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetSubscriptionNotificationsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationBySmsRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionsBinding
import ru.taltavia.faktura.multibank.databinding.HeaderForSubscriptionBinding
import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The user's subscriptions to charges (taxes, fines, penalties) grouped by service, and whether new
 * charges come by SMS too. A subscription opens its charges; a long press offers to delete it.
 */
class SubscriptionsFragment : DataDroidFragment() {

    /**
     * Taken from Koin directly; openCharges sets selectedSubscription on it before opening
     * ChargeSubscriptionFragment.
     */
    private val viewModel: IChargeSubscriptionViewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel::class.java)
    private lateinit var binding: FragmentSubscriptionsBinding
    /**
     * Created in onCreateView and handed to the base class through getViewState.
     */
    private var viewState: ProgressDialogViewState? = null
    /**
     * Null until the first load answers; the SMS switch sends nothing while it is null.
     */
    private var notifications: SubscriptionNotifications? = null
    /**
     * Set on a long press and read when the dialog's positive button is pressed; the next long
     * press overwrites it.
     */
    private var toDelete: Subscription? = null
    private val adapter = SubscriptionsAdapter()

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionsBinding.inflate(inflater, container, false)
        viewState = ProgressDialogViewState(requireActivity())
        binding.subscriptionsBackButton.setOnClickListener { onBackPressed() }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.content.setOnRefreshListener { load() }
        // Only a change from the loaded value is sent. show replaces notifications before it sets
        // isChecked, so setting the switch from data makes no request.
        binding.receiveNotifications.setOnCheckedChangeListener { _, checked ->
            val current = notifications
            if (current != null && current.isNotificationBySMS != checked) {
                // For example, loaded with SMS off, turning the switch on sends true; once
                // SmsListener stores true, turning it off again sends false.
                sendRequest(SetSubscriptionNotificationBySmsRequest(checked).addListener(SmsListener(this, checked)))
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun setTitle() {
        setTitle(R.string.subscriptions)
    }

    private fun load() {
        sendRequest(GetSubscriptionNotificationsRequest().addListener(NotificationsListener(this)))
    }

    private fun show(data: SubscriptionNotifications) {
        notifications = data
        // Ends the refresh spinner for pull-to-refresh and for the first load alike.
        binding.content.isRefreshing = false
        // Without an update time the text is cleared.
        binding.lastUpdateTime.text = data.lastUpdateTimeMsk?.let { getString(R.string.subscriptions_last_update, it) }
        binding.receiveNotifications.isChecked = data.isNotificationBySMS
        // The SMS switch is hidden when there are no subscriptions.
        binding.receiveNotifications.setVisibility(data.hasSubscriptions())
        adapter.setData(data)
    }

    private fun openCharges(subscription: Subscription) {
        viewModel.selectedSubscription = subscription
        innerClick(ChargeSubscriptionFragment())
    }

    private fun askDelete(subscription: Subscription) {
        toDelete = subscription
        // The dialog answers to this fragment with DELETE_REQUEST_CODE, which
        // onPositiveButtonClicked picks up.
        SimpleDialogFragment.createBuilder(this)
            .setTargetFragment(this, DELETE_REQUEST_CODE)
            .setMessage(R.string.subscriptions_delete_question)
            .setPositiveButtonText(R.string.subscriptions_delete)
            .setNegativeButtonText(R.string.cancel)
            .show()
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        val subscription = toDelete
        // Other dialogs, or a delete with no subscription chosen, go to the base class.
        if (requestCode == DELETE_REQUEST_CODE && subscription != null) {
            sendRequest(DeleteSubscriptionRequest(subscription.subscriptionId).addListener(DeleteListener(this)))
            return true
        }
        return super.onPositiveButtonClicked(requestCode, data)
    }

    /**
     * Service names as headers, each followed by its subscriptions.
     */
    private inner class SubscriptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Mixes String headers and Subscription items; each row's type decides its view type.
         */
        private val rows = ArrayList<Any>()

        fun setData(data: SubscriptionNotifications) {
            rows.clear()
            // Services with no children get no header at all. A service with two subscriptions
            // gives three rows: its name, then both subscriptions; a null name becomes an empty
            // header.
            data.services.orEmpty().filter { it.childCount > 0 }.forEach { service ->
                rows.add(service.serviceName ?: "")
                rows.addAll(service.subscriptions)
            }
            // The whole list is redrawn, since the rows are rebuilt from scratch.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int) = if (rows[position] is Subscription) ITEM else HEADER

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == HEADER) {
                // The header's add button is hidden here.
                HeaderForSubscriptionBinding.inflate(inflater, parent, false).also { it.addBtn.setVisibility(false) }.root
            } else {
                // Items use the platform's one-line layout, whose text view is android.R.id.text1.
                inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            }
            // A bare holder is enough, since onBindViewHolder looks the views up each time.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (row is Subscription) {
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = row.name
                holder.itemView.setOnClickListener { openCharges(row) }
                holder.itemView.setOnLongClickListener { askDelete(row); true }
            } else {
                // Every row that is not a Subscription was added as a header string, so the cast
                // holds.
                holder.itemView.findViewById<TextView>(R.id.header_text).text = row as String
            }
        }
    }

    private class NotificationsListener(fragment: SubscriptionsFragment) :
        OverContentRequestListener<SubscriptionsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // An answer without the parcel under the request URL leaves the screen as it is.
            resultData.getParcelable<SubscriptionNotifications>(GetSubscriptionNotificationsRequest.URL)?.let { fragment.show(it) }
        }
    }

    private class SmsListener(fragment: SubscriptionsFragment, private val bySms: Boolean) :
        OverContentRequestListener<SubscriptionsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // Updates the stored value, so later switch changes are compared with what the server
            // accepted.
            fragment.notifications?.isNotificationBySMS = bySms
        }
    }

    private class DeleteListener(fragment: SubscriptionsFragment) :
        OverContentRequestListener<SubscriptionsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The list is reloaded instead of changed in place, so the headers are rebuilt from
            // the server's list.
            fragment.load()
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
        private const val DELETE_REQUEST_CODE = 1401
    }
}
