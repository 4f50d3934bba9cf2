/*
 * Shows the charges of the subscription held in the view model and lets the user pick one to pay.
 * When the selected bank's settings allow subscription notifications, onViewCreated sends a
 * ChargesRequest; ChargesListener turns the returned bundle into note entries through the view
 * model and hands them to the recycler adapter. Tapping a row stores that entry in the view model
 * and opens ChargePaymentFragment, so the view model carries the selection between screens.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_charge_subscription.*

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.fragment.ChargePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class ChargeSubscriptionFragment : DataDroidFragment() {
    /**
     * Resolved from Koin when the fragment is constructed; selectedSubscription must already be
     * set, because the charge listener dereferences it with !!.
     */
    private val viewModel: IChargeSubscriptionViewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel::class.java)
    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_charge_subscription, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built before the request below is sent, so the listener's progressHide call has a
        // ViewState to act on.
        viewState = ViewState(view, savedInstanceState, true)
        super.onViewCreated(view, savedInstanceState)
        charge_recycler.layoutManager = LinearLayoutManager(context)
        charge_recycler.adapter = ChargeSubscriptionAdapter {
            clickCharge(it)
        }
        val cfg = BanksHelper.getSelectedBankSettings()
        // With no bank settings or notifications disallowed, no request is made and the list stays
        // empty.
        if (cfg != null && cfg.isAllowSubscriptionNotifications)
            sendRequest(ChargesRequest().addListener(ChargesListener(this)), true)
        payBackButton.setOnClickListener { onBackPressed() }
    }

    /**
     * Receives the ChargesRequest result for the fragment it wraps.
     */
    private class ChargesListener(fragment: ChargeSubscriptionFragment) : FragmentNotVisibleRequestListener<ChargeSubscriptionFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            val subscription = fragment!!.viewModel.selectedSubscription
            // A missing "chargesList" entry yields null, which is passed on unchanged to the view
            // model.
            val chargesList = fragment!!.viewModel.getChargeList(subscription!!, resultData.getParcelableArrayList("chargesList"))
            // This cast holds because onViewCreated always installs a ChargeSubscriptionAdapter
            // before the request is sent.
            val adapter = fragment.charge_recycler.adapter as ChargeSubscriptionAdapter
            adapter.setChargeSubscriptionsList(chargesList)
            fragment.viewState?.progressHide()
        }
    }

    override fun setTitle() {
        // With no selected subscription, both texts are set to null.
        title_pay.text = viewModel.selectedSubscription?.abonentName
        sub_title_pay.text = viewModel.selectedSubscription?.formatAbonent()
    }

    private fun clickCharge(subscriptionNotes: SubscriptionNotes) {
        // Stored before navigation because ChargePaymentFragment is created here without
        // arguments.
        viewModel.selectedSubscriptionNotes = subscriptionNotes
        innerClick(ChargePaymentFragment())
    }
}
