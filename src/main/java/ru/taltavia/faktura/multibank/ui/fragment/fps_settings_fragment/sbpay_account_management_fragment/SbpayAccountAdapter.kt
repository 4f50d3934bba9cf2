/*
 * Binds the sbpay registrations to list rows, where each item is a pair of a pay product and its
 * registration record. A row shows the product name, the account number or the last four card
 * digits, and a logo. The logo is chosen by product type. Below that comes a line naming the
 * device the product is connected on, or else the registration date. Tapping the close button
 * drops a saved preference keyed by the registration id. It then passes that id to the Callback,
 * which performs the actual deletion.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class SbpayAccountAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list replaces the whole data set and redraws every row.
     */
    var items = arrayListOf<Pair<PayProduct, RegisteredAccount>>()
        set(data) { field = data; notifyDataSetChanged() }

    /**
     * Empties the current list in place, not a copy, then redraws.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.item_account_sbpay, parent, false).run { SbpayAccountHolder(this) }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].run {
            holder.itemView.apply {
                val registeredAccount = second
                findViewById<ImageView>(R.id.sbpayCloseButton).setOnClickListener {
                    Analytics.logEvent("some_account_delete_sbpay")
                    // The preference key is the registration id as a string, for example id 42
                    // removes key "42".
                    FakturaApp.getPrefs().edit().remove(registeredAccount.id.toString()).apply()
                    callback.deleteAccount(registeredAccount.id)
                }

                val payProduct = first
                findViewById<RobotoTextView>(R.id.sbpayName).text = payProduct.payName

                val account = payProduct.account
                // All three views are hidden first because rows are recycled, so a row that last
                // showed a card must not keep its digits or dot for an account.
                findViewById<RobotoTextView>(R.id.sbpayAccountNumber).setVisibility(View.GONE)
                findViewById<RobotoTextView>(R.id.sbpayCardNumber).setVisibility(View.GONE)
                findViewById<RobotoTextView>(R.id.sbpayCardDot).setVisibility(View.GONE)

                account?.let {
                    val accountNumber = it.number
                    findViewById<RobotoTextView>(R.id.sbpayAccountNumber).apply {
                        setVisibility(View.VISIBLE)
                        text = accountNumber
                    }
                }

                val isCard = payProduct is Card
                if (isCard) {
                    payProduct.apply {
                        val cardNumber = number
                        // Only numbers longer than four characters show digits, for example
                        // "4276123456789012" shows "9012". A four-character number shows no
                        // digits, but the dot below is still made visible.
                        if (cardNumber.length > 4) {
                            val cardLast4 = cardNumber.substring(cardNumber.length - 4)
                            findViewById<RobotoTextView>(R.id.sbpayCardNumber).apply {
                                setVisibility(View.VISIBLE)
                                text = cardLast4
                            }
                        }
                        findViewById<RobotoTextView>(R.id.sbpayCardDot).setVisibility(View.VISIBLE)
                    }
                }

                if (isCard) {
                    (payProduct as Card).run {
                        // UiUtils.getImage returning 0 means no drawable was found, so the stub
                        // card image is used.
                        if (iconName != null && iconName.isNotEmpty() && UiUtils.getImage(iconName) != 0)
                            findViewById<HideEmptyImageView>(R.id.sbpayLogo).setImageResource(UiUtils.getImage(iconName))
                        else
                            findViewById<HideEmptyImageView>(R.id.sbpayLogo).setImageResource(R.drawable.ic_stub_card_for_finance)
                    }
                } else if (payProduct is Account)
                    // Products that are neither Card nor Account fall back to their own payLogo.
                    findViewById<HideEmptyImageView>(R.id.sbpayLogo).setImageDrawable(FakturaApp.getContext().resources.getDrawable(R.drawable.ic_account))
                else findViewById<HideEmptyImageView>(R.id.sbpayLogo).setImageResource(payProduct.payLogo)

                // The connected text prefers the device name, then the device model, and uses the
                // registration date only when neither is present.
                val productDescription = getStringFromRemote(R.string.sbpay_connected,
                        registeredAccount.device?.name?.let {
                            getStringFromRemote(R.string.sbpay_on, registeredAccount.device.name)
                        } ?: registeredAccount.device?.model?.let {
                            getStringFromRemote(R.string.sbpay_on, registeredAccount.device.model)
                        } ?: registeredAccount.regDate
                )
                findViewById<TextView>(R.id.sbpayAccountDescription).text = productDescription

                // The card-type badge visibility follows isCard, and it always gets the product's
                // payLogo as its image.
                findViewById<ImageView>(R.id.sbpayLogoCardType).setVisibility(isCard, true)
                findViewById<ImageView>(R.id.sbpayLogoCardType).setImageResource(payProduct.payLogo)
            }
        }
    }

    class SbpayAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the host screen, which receives the registration id to delete.
     */
    interface Callback {
        fun deleteAccount(id: Long)
    }
}
