/*
 * Shows a bottom-sheet onboarding dialog in one of two modes, picked by whether a bank item is
 * given. In bank mode the bank logo is loaded into a card and the bank name is the title.
 * Otherwise the image and title come from resource ids. Both modes show a description and a main
 * button that calls the callback and then dismisses. The forbid link is wired only if
 * forbidListener was assigned before the view was created, so callers must set it right after
 * construction. The companion factories choose the mode.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * Онбординг.
 */
class OnBoardingDialog :
    BaseAnalyticBottomSheetDialogFragment {

    interface Callback {
        fun clickButton()
    }

    /**
     * Resource ids for resource mode; the bank-item factory passes 0 for image and title because
     * bank mode does not read them.
     */
    private var imageRes: Int = 0
    private var titleRes: Int = 0
    private var descriptionRes: Int = 0
    private var buttonTextRes: Int = 0
    private lateinit var callback: Callback
    private var bankSelectItem: BankSelectItem? = null
    /**
     * Optional string resource id for the forbid link text; it is applied only when non-null.
     */
    private var forbidText: Int? = null

    /**
     * Used when the fragment is recreated by the system; all resource ids then stay 0 and the
     * callback is never set, so such a dialog closes at once (onCreate).
     */
    constructor() : super()

    constructor(
        imageRes: Int,
        titleRes: Int,
        descriptionRes: Int,
        buttonTextRes: Int,
        callback: Callback,
        bankSelectItem: BankSelectItem? = null,
        forbidText: Int? = null
    ) : super() {
        this.imageRes = imageRes
        this.titleRes = titleRes
        this.descriptionRes = descriptionRes
        this.buttonTextRes = buttonTextRes
        this.callback = callback
        this.bankSelectItem = bankSelectItem
        this.forbidText = forbidText
    }

    /**
     * Read only when the dialog is cancelled, so it can be set any time before then; onCancel
     * discards its Boolean result.
     */
    private var onCanceledListener: (() -> Boolean)? = null

    /**
     * The previous worker is handed back to loadBankLogo and replaced by the one it returns, so
     * recreating the view reuses it.
     */
    private var imageWorker: ImageWorker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback cannot be kept in arguments: a dialog rebuilt without it has nothing to
        // show or call.
        if (!::callback.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bank mode hides the plain image, shows the logo card and takes the title from the bank
        // name instead of titleRes.
        if (bankSelectItem != null) {
            imageWorker = ImageWorker.loadBankLogo(
                imageWorker,
                requireView().findViewById(R.id.onBoardingDialogImageCardLogo),
                bankSelectItem?.icon,
                R.drawable.ic_another_bank
            )
            requireView().findViewById<View>(R.id.onBoardingDialogImage).setVisibility(false)
            requireView().findViewById<View>(R.id.onBoardingDialogImageCard).setVisibility(true)
            requireView().findViewById<HideEmptyTextView>(R.id.onBoardingDialogTitle)
                .setText(bankSelectItem?.name)
        } else {
            requireView().findViewById<ImageView>(R.id.onBoardingDialogImage)
                .setImageResource(imageRes)
            requireView().findViewById<HideEmptyTextView>(R.id.onBoardingDialogTitle)
                .setText(titleRes)
        }
        requireView().findViewById<TextView>(R.id.onBoardingDialogDescription)
            .setText(descriptionRes)
        // getText returns a CharSequence, so any styling in the string resource reaches the
        // button.
        requireView().findViewById<AppCompatButton>(R.id.onBoardingDialogButton)
            .setText(resources.getText(buttonTextRes))
        requireView().findViewById<AppCompatButton>(R.id.onBoardingDialogButton)
            .setOnClickListener {
                // The callback runs first, while the dialog is still attached, and only then is
                // the dialog dismissed.
                callback.clickButton()
                dismiss()
            }
        // The listener is read once, here; assigning forbidListener after the view exists neither
        // shows nor wires the link.
        forbidListener?.run {
            requireView().findViewById<TextView>(R.id.forbid_permission).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.forbid_permission)
                .setOnClickListener {
                    invoke()
                    dismiss()
                }
        }
        // Applied after the listener block; it changes only the text, not the link's visibility.
        forbidText?.let {
            requireView().findViewById<TextView>(R.id.forbid_permission).setText(it)
        }
    }

    /**
     * Must be assigned before onViewCreated runs, or the forbid link is never made visible.
     */
    var forbidListener: (() -> Unit)? = null

    fun onCanceledListener(listener: () -> Boolean) {
        this.onCanceledListener = listener
    }

    /**
     * The caller's listener runs before the base class handles the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCanceledListener?.invoke()
        super.onCancel(dialog)
    }

    companion object {
        const val GET_PERMISSION_REQUEST = "get_permission_request"
        const val SUCCESS_SET_ALIAS = "success_set_alias"
        const val DISABLE_ALIAS = "disable_alias"
        const val ADD_ME2ME_BANK = "add_me2me_bank"
        const val ADD_CARD_ONBOARDING_ALREADY_SHOW_KEY = "add_card_on_boarding_already_show_key"
        const val REPLENISH_CARD_BALANCE_ONBOARDING_ALREADY_SHOW_KEY =
            "replenish_card_balance_on_boarding_already_show_key"

        /**
         * JvmOverloads gives Java callers a version without forbidText. The bank item stays null,
         * so the dialog opens in resource mode.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            imageRes: Int,
            titleRes: Int,
            descriptionRes: Int,
            buttonTextRes: Int,
            callback: Callback,
            forbidText: Int? = null
        ): OnBoardingDialog {
            return OnBoardingDialog(
                imageRes,
                titleRes,
                descriptionRes,
                buttonTextRes,
                callback,
                forbidText = forbidText
            )
        }

        /**
         * Leaves forbidText null, so a forbid link here keeps its layout text unless
         * forbidListener is also set.
         */
        @JvmStatic
        fun newInstance(
            selectItem: BankSelectItem,
            descriptionRes: Int,
            buttonTextRes: Int,
            callback: Callback
        ): OnBoardingDialog {
            return OnBoardingDialog(0, 0, descriptionRes, buttonTextRes, callback, selectItem)
        }

    }
}
