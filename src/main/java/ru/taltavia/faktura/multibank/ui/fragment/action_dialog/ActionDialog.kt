/*
 * Shows a bottom sheet with an image, a title and a vertical list of action rows, where tapping a
 * row runs that action's callback and closes the sheet. The values come in through the
 * three-argument constructor or newInstance and sit in fields until onViewCreated binds them to
 * the views and hands the actions to an ActionsAdapter. If the user cancels the sheet instead of
 * picking an action, an analytics event is logged, and the fragment's tag decides which event it
 * is.
 */
package ru.taltavia.faktura.multibank.ui.fragment.action_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.dialog_action.*

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class ActionDialog : BaseAnalyticBottomSheetDialogFragment {


    /**
     * These defaults stay in place unless the three-argument constructor sets them.
     */
    @DrawableRes
    private var imageRes: Int = 0
    private var title: String = ""
    private var actions = arrayListOf<Action>()
    /**
     * Assigned only in initRecyclerView, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var actionsAdapter: ActionsAdapter

    /**
     * The values are held in fields only, as the actions' callbacks cannot go into arguments, so a
     * dialog rebuilt through the no-arg constructor has none of them and closes at once (onCreate).
     */
    constructor(@DrawableRes imageRes: Int, title: String, actions: ArrayList<Action>) {
        this.imageRes = imageRes
        this.title = title
        this.actions = actions
    }

    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its image, title and actions.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_action, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view accessors resolve against the view inflated in onCreateView, so this
        // binding must not move ahead of that point.
        actionDialogImage.setImageResource(imageRes)
        actionDialogTitle.text = title
        initRecyclerView()
    }

    /**
     * Cancel comes from back or an outside tap, not from dismiss(), so rows that dismiss after
     * their callback never log this event.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Any tag other than COPY_PHONE_NUMBER logs the PAN event, including COPY_CARD_PAN_NUMBER,
        // a null tag or an unknown tag.
        if (tag == COPY_PHONE_NUMBER)
            Analytics.logEvent("DialogfoundPhoneInBuffer_close")
        else
            Analytics.logEvent("DialogfoundPanInBuffer_close")
    }

    private fun initRecyclerView() {
        // The adapter gets the dialog itself so that a row click can dismiss it.
        actionsAdapter = ActionsAdapter(this)
        actionDialogActionsList.adapter = actionsAdapter
        // If context is null, no layout manager is set on the list.
        context?.let {
            actionDialogActionsList.layoutManager =
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }
        // The adapter keeps this same list instance, so ActionsAdapter.clear() also empties the
        // dialog's actions.
        actionsAdapter.items = actions
    }

    companion object {
        /**
         * Expected as the tag when the dialog is shown; onCancel compares the tag against
         * COPY_PHONE_NUMBER.
         */
        const val COPY_CARD_PAN_NUMBER = "copy_card_pan_number_key"
        const val COPY_PHONE_NUMBER = "copy_phone_number_key"
        @JvmStatic
        fun newInstance(@DrawableRes imageRes: Int, title: String, actions: ArrayList<Action>) = ActionDialog(imageRes, title, actions)
    }
}
