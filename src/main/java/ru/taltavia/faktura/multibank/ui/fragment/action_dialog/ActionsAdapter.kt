/*
 * Binds each Action to a row that shows its buttonText. Tapping a row runs the action's callback
 * first and then dismisses the owning ActionDialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.action_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_action.view.*

import ru.taltavia.faktura.multibank.R

class ActionsAdapter(private val actionDialog: ActionDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list swaps the reference and redraws every row.
     */
    var items: ArrayList<Action> = arrayListOf()
        set(list) {
            field = list
            notifyDataSetChanged()
        }

    /**
     * Empties the current list in place, which is the caller's own list when one was assigned.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_action, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click listener is set again on every bind, so a recycled row always triggers the
        // action for its current position.
        items[position].let { action ->
            holder.itemView.apply {
                setOnClickListener {
                    // The callback runs before dismiss, while the dialog is still attached.
                    action.callback.clickButton()
                    actionDialog.dismiss()
                }
                actionItemTitle.text = action.buttonText
            }
        }
    }

    class ActionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
