/*
 * Shows a flat list of BankContact entries as two row kinds. Entries flagged isTitle become
 * bank-name headers from item_spinner, and the rest become phone rows from item_call.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches on the holder's class. A tap on a phone row hands that row's phone
 * number to the ClickPhoneListener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BankContact
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView

class ContactsAdapter(val listener: ClickPhoneListener, val banksContacts: ArrayList<BankContact>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder compares against TYPE_TITLE only, so any other code inflates a phone row.
     */
    private var TYPE_TITLE = 0
    private val TYPE_ITEM = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TITLE) {
            ViewHolderTitle(LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false))
        } else
            ViewHolderItem(LayoutInflater.from(parent.context).inflate(R.layout.item_call, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        val bankContact = banksContacts[position]
        // For entries [title, contact, contact], this returns 0, 1, 1, giving one header followed
        // by two phone rows.
        return if (bankContact.isTitle) TYPE_TITLE else TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return banksContacts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderItem) {
            holder.bindItem(banksContacts[position])

            // The handler reads the entry at click time using the position captured at bind. A
            // null phone is passed to the listener as it is.
            holder.itemView.setOnClickListener {
                listener.onPhoneClick(banksContacts[position].phone)
            }
        } else if (holder is ViewHolderTitle) {
            val bankName = banksContacts[position].bankName
            // A header whose bankName is null keeps whatever text the recycled view already
            // showed.
            if (bankName != null)
                holder.bindTitle(bankName)
        }
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(bankContact: BankContact) {
            itemView?.let {
                itemView.findViewById<HideEmptyTextView>(R.id.left_top).text = bankContact.notes
                itemView.findViewById<RobotoTextView>(R.id.left_bottom).text = bankContact.phone
            }
        }
    }

    class ViewHolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder; the header layout must contain the platform text1 view.
         */
        val name = itemView.findViewById<TextView>(android.R.id.text1)

        fun bindTitle(bankName: String) {
            name.text = bankName
        }
    }

    interface ClickPhoneListener {
        fun onPhoneClick(phone: String?)
    }
}
