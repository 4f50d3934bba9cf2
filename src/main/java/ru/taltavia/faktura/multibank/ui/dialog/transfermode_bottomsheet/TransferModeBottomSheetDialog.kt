/*
 * Shows a two-step bottom sheet for choosing a transfer route, then opens the matching transfer
 * screen through the host activity and closes. The argument string picks the first step. MYSELF
 * and OTHER get own-bank and other-bank items, and ORGANIZATION gets organization, budget and
 * customs items. Tapping own or other bank builds a second step whose items depend on the selected
 * bank's settings and on the myself and inner flags. Every item carries a tag, either its string
 * resource id or the c2c service name, and onClick switches on that tag. The current step lives in
 * a companion field that the back-key listener reads.
 */
package ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetaliViewModel
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class TransferModeBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Cached once in onCreateView. updateItemsStepTwo dereferences it with !!, so step two needs a
     * bank to have been selected when the view was created.
     */
    private var settings: BankSettings? = null
    private lateinit var productDetailViewModel: ProductDetaliViewModel
    private lateinit var containerStepOne: LinearLayout
    private lateinit var containerStepTwo: LinearLayout
    private lateinit var titleTextView: TextView
    private lateinit var backIcon: ImageView
    private lateinit var dialog: BottomSheetDialog
    /**
     * Set only for MYSELF or OTHER and left false for ORGANIZATION. Step two and the
     * account-number and FPS screens receive it.
     */
    private var myself: Boolean = false
    /**
     * Set by the own-bank or other-bank tap. The later account-number and card-number taps read
     * it, so the step-one choice must come first.
     */
    private var isInner: Boolean = false
    /**
     * Assigned only when the argument matches one of the three mode constants. onBackPressed reads
     * it to rebuild step one.
     */
    private lateinit var changedTransferMode: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        settings = BanksHelper.getSelectedBankSettings()
        val view = inflater.inflate(R.layout.dialog_transfermode_bottomsheet, container, false)
        // The root view shares the item listener but has no tag, so onClick ignores taps on it.
        view.setOnClickListener(this)
        containerStepOne = view.findViewById(R.id.container_step_one_bottomSheet)
        containerStepTwo = view.findViewById(R.id.container_step_two_bottomSheet)
        titleTextView = view.findViewById(R.id.titleTextView_transferMode_bottomSheet)
        backIcon = view.findViewById(R.id.back_icon_transferModeBottomSheet)

        // A missing or unknown argument builds no items at all.
        arguments?.getString(CHANGED_TRANSFER_MODE)?.let {
            when (it) {
                MYSELF -> {
                    myself = true
                    changedTransferMode = MYSELF
                    val title = getString(R.string.myself_title)
                    createItemsStepOne(title)
                }
                OTHER -> {
                    myself = false
                    changedTransferMode = OTHER
                    val title = getString(R.string.other_title)
                    createItemsStepOne(title)
                }
                ORGANIZATION -> {
                    changedTransferMode = ORGANIZATION
                    val title = getString(R.string.organization)
                    createItemsStepOrganization(title)
                }
            }
        }
        // Back does not just swap visibility. It rebuilds step one from changedTransferMode.
        backIcon.setOnClickListener { onBackPressed() }
        // Taken from the activity's ViewModelProvider, so choosenPayProduct is the activity-scoped
        // value. The own-bank branch and openFragment both read it.
        productDetailViewModel = ViewModelProviders.of(requireActivity())
                .get(ProductDetaliViewModel::class.java)
        return view
    }

    /**
     * Resets the shared step to 1 and regenerates step-one items for the stored mode.
     * createItemsStepOne also clears the container first and hides the back icon.
     */
    private fun onBackPressed() {
        currentStep = 1
        when (changedTransferMode) {
            MYSELF -> {
                val title = getString(R.string.myself_title)
                createItemsStepOne(title)
            }
            OTHER -> {
                val title = getString(R.string.other_title)
                createItemsStepOne(title)
            }
            ORGANIZATION -> {
                val title = getString(R.string.organization)
                createItemsStepOrganization(title)
            }
        }
    }

    /**
     * Rebuilds step two from scratch. Example: myself=false, isInner=true, with other transfers,
     * own-bank C2C and phone transfers enabled, this shows account, card, phone and QR. FPS and
     * the c2c service need isInner=false, so they are left out. With myself=true only
     * isInner=false is reachable, because own bank then opens its screen directly.
     */
    private fun updateItemsStepTwo(myself: Boolean, isInner: Boolean) {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        // The c2c service comes from freshly read settings, while the visibility flags below use
        // the copy cached in onCreateView.
        val transfers = selectedBankSettings?.getSberTransfers()

        currentStep = 2
        containerStepTwo.removeAllViews()
        backIcon.visibility = View.VISIBLE
        val byAccountNumberId = R.string.by_account_number
        val byCardNumberId = R.string.by_card_number
        val byPhoneNumberId = R.string.by_phone_number
        val byFpsId = R.string.by_fps
        // May be null, but showC2cService is then false too, so no item with a null label is
        // added.
        val c2cName = transfers?.c2c?.name
        val byQrCode = R.string.by_qr_code

        val showByAccountNumber = settings!!.isShowOtherTransfers
        val showByCardNumber =
                if (isInner) settings!!.isEnableOwnBankC2c
                else settings!!.isEnableOtherBankC2c
        val showC2cService = transfers?.c2c != null && !isInner
        val showByPhoneNumber = !myself && isInner && settings!!.isShowTransfersByPhone
        val showByFps = !myself && !isInner && settings!!.isTransferFpsEnabled
        val showByQrCode = !myself && isInner && showByAccountNumber
        // The order of these calls fixes the order of items on screen.
        addItem(showByAccountNumber, byAccountNumberId, containerStepTwo)
        addItem(showByCardNumber, byCardNumberId, containerStepTwo)
        addItem(showByPhoneNumber, byPhoneNumberId, containerStepTwo)
        addItem(showByFps, byFpsId, containerStepTwo)
        addItem(showC2cService, c2cName, containerStepTwo)
        addItem(showByQrCode, byQrCode, containerStepTwo)

        containerStepOne.visibility = View.GONE
        containerStepTwo.visibility = View.VISIBLE
    }

    /**
     * Overload for a runtime label rather than a resource. The tag is the label itself, which the
     * last branch of onClick compares by equality. The icon is always the same.
     */
    private fun addItem(add: Boolean, text: String?, parent: LinearLayout) {
        if (!add) return

        // inflating with a parent returns the parent itself; the new item is its last child
        val view = View.inflate(context, R.layout.item_bottom_sheet, parent) as ViewGroup
        // The new item is the last child, so childCount - 1 selects it.
        val item = view.getChildAt(parent.childCount - 1)
        val textView = item.findViewById<TextView>(R.id.transferMode_editText)
        textView.text = text
        val imageView = item.findViewById<ImageView>(R.id.logo_transfer_mode)
        imageView.setImageResource(R.drawable.ic_sber_c2c_transfer_gray)

        item.tag = text
        item.setOnClickListener(this)
    }

    /**
     * Overload for resource labels. The tag is the resource id, and the icon is chosen by that id.
     * Ids without a case keep the layout's default icon.
     */
    private fun addItem(add: Boolean, @StringRes stringRes: Int, parent: LinearLayout) {
        if (!add) return

        val view = View.inflate(context, R.layout.item_bottom_sheet, parent) as ViewGroup
        val item = view.getChildAt(parent.childCount - 1)
        val textView = item.findViewById<TextView>(R.id.transferMode_editText)
        textView.setText(stringRes)
        val imageView = item.findViewById<ImageView>(R.id.logo_transfer_mode)
        when (stringRes) {
            R.string.own_bank -> imageView.setImageResource(R.drawable.ic_inside_bank)

            R.string.other_bank -> imageView.setImageResource(R.drawable.ic_transfer_another_bank)

            R.string.by_account_number -> imageView.setImageResource(R.drawable.ic_transfer_by_acc)

            R.string.by_card_number -> imageView.setImageResource(R.drawable.ic_transfer_by_card_number)

            R.string.by_phone_number -> imageView.setImageResource(R.drawable.ic_payment_mobile_gray)

            R.string.organization -> imageView.setImageResource(R.drawable.ic_entity_entrepreneur)

            R.string.budget -> imageView.setImageResource(R.drawable.ic_pfm_budget)

            R.string.customs_fee -> imageView.setImageResource(R.drawable.ic_customs_fee)

            R.string.by_qr_code -> imageView.setImageResource(R.drawable.ic_payment_qr_gray)

            R.string.by_fps -> imageView.setImageResource(R.drawable.ic_payment_mobile_gray)

            else -> {
            }
        }

        // Boxed as Int, so onClick's when matches it against the R.string ids by equals.
        item.tag = stringRes
        item.setOnClickListener(this)
    }

    /**
     * Clears the container before adding, so returning from step two does not duplicate items.
     * INVISIBLE keeps the back icon's space in the header.
     */
    private fun createItemsStepOne(title: CharSequence) {
        currentStep = 1
        containerStepOne.removeAllViews()
        backIcon.visibility = View.INVISIBLE
        titleTextView.text = title
        addItem(true, R.string.own_bank, containerStepOne)
        addItem(true, R.string.other_bank, containerStepOne)
        containerStepOne.visibility = View.VISIBLE
        containerStepTwo.visibility = View.GONE
    }

    /**
     * Every item here is final and leads straight to a screen. It returns before setting the title
     * when no bank is selected. Budget and customs fee are both gated by isAllowBudgetPayment.
     */
    private fun createItemsStepOrganization(title: CharSequence) {
        currentStep = 1
        val selectedBankSettings = BanksHelper.getSelectedBankSettings() ?: return
        titleTextView.text = title

        addItem(selectedBankSettings.isShowOtherTransfers,
                R.string.organization, containerStepOne)
        addItem(selectedBankSettings.isAllowBudgetPayment,
                R.string.budget, containerStepOne)
        addItem(selectedBankSettings.isAllowBudgetPayment,
                R.string.customs_fee, containerStepOne)

        containerStepOne.visibility = View.VISIBLE
        containerStepTwo.visibility = View.GONE
    }

    /**
     * Not cancelable, so back and outside taps never close the sheet by themselves. The key
     * listener ignores the event action. On step two, the key-down press returns to step one, and
     * the following key-up then sees step 1 and is not consumed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setCancelable(false)
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    currentStep == 2
            ) {
                onBackPressed()
                return@setOnKeyListener true
            } else return@setOnKeyListener false
        }
        return dialog
    }

    /**
     * Items that open a screen dismiss the sheet. Own bank (when not for myself) and other bank
     * instead move to step two and retitle the header.
     */
    override fun onClick(v: View?) {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        val transfers = selectedBankSettings?.getSberTransfers()
        // The sheet itself takes taps beside its items too; it carries no tag, so no choice.
        if (v?.tag == null) return

        when (v.tag) {
            R.string.organization -> {
                val fragment = TransferOtherFragment.newInstance(TransferOtherFragment.Section.ORG_OTHER_BANK)
                openFragment(fragment)
                dismiss()
            }
            R.string.budget      -> {
                val fragment = BudgetFragment.newInstance(false)
                openFragment(fragment)
                dismiss()
            }
            R.string.customs_fee -> {
                val fragment = BudgetFragment.newInstance(true)
                openFragment(fragment)

                dismiss()
            }
            R.string.own_bank    -> {
                isInner = true
                // For myself, step two is skipped. If pay products are chosen, a replenishment
                // screen opens with them, which also makes openFragment replace the last fragment.
                if (myself) {
                    val payProducts: ArrayList<PayProduct>? =
                            productDetailViewModel.choosenPayProduct.value
                    if (payProducts != null)
                        openFragment(TransferInnerFragment.newAccountReplenishFragment(payProducts, true))
                    else
                        openFragment(TransferInnerFragment())
                    dismiss()
                } else updateItemsStepTwo(myself, true)
                titleTextView.text = context?.resources?.getString(R.string.own_bank)
            }
            R.string.other_bank  -> {
                isInner = false
                updateItemsStepTwo(myself, false)
                titleTextView.text = context?.resources?.getString(R.string.other_bank)
            }
            // The factory result is nullable. When it is null, nothing opens and the sheet stays
            // up.
            R.string.by_account_number -> {
                val fragment =
                        TransferOtherFragment.newInstance(myself, isInner)
                fragment?.let {
                    openFragment(it)
                    dismiss()
                }
            }
            R.string.by_card_number -> {
                val fragment = C2cFragment.newInstance(isInner)
                fragment?.let {
                    openFragment(it)
                    dismiss()
                }
            }
            R.string.by_phone_number -> {
                openFragment(TransferByPhoneFragment())
                dismiss()
            }
            R.string.by_fps -> {
                val fragment = FpsFragment.newInstance(myself)
                fragment?.let {
                    openFragment(it)
                    dismiss()
                }
            }
            R.string.by_qr_code -> {
                // Passes this class's simple name to the QR screen as the caller.
                val fragment = PayByQrCodeFragment.newTransferInstance(
                        javaClass.simpleName)
                fragment?.let {
                    openFragment(it)
                    dismiss()
                }
            }
            // This branch is evaluated last; when transfers or c2c is null it compares the tag
            // against null, which no item's tag is.
            transfers?.c2c?.name -> {
                // Reached only when the tag equals the c2c name, so c2c is non-null here. The
                // service id is logged before the screen opens.
                val serviceId = transfers?.c2c?.id.toString()
                Analytics.logEventWithInfo("serviceId_onClick", serviceId)
                val allByServiceId = ServicePaymentFragment
                        .newInstanceFromService(transfers?.c2c?.name, serviceId, null)
                allByServiceId?.let {
                    openFragment(it)
                    dismiss()
                }
            }
        }
    }

    /**
     * If a pay product is chosen, the last fragment is replaced and the value cleared, so the next
     * opening pushes normally. Otherwise innerClick opens the fragment. Example: the own-bank
     * myself path with products goes through replaceLastFragment, then sets the value to null.
     */
    private fun openFragment(fragment: Fragment) {
        val baseActivity = activity as BaseActivity?
        if (productDetailViewModel.choosenPayProduct.value != null) {
            baseActivity?.replaceLastFragment(fragment)
            productDetailViewModel.choosenPayProduct.value = null
        } else {
            baseActivity?.innerClick(fragment, null)
        }
    }

    companion object {

        /**
         * Bundle key and the three mode values that onCreateView and onBackPressed compare
         * against.
         */
        private const val CHANGED_TRANSFER_MODE = "changed_transfer_mode"
        private const val MYSELF = "MYSELF"
        private const val OTHER = "OTHER"
        private const val ORGANIZATION = "ORGANIZATION"
        private const val TOP_SLIDE = 0f


        /**
         * One value for the whole process, shared by every instance. Each build method sets it,
         * and the back-key listener reads it.
         */
        private var currentStep = 1

        @JvmStatic
        fun newInstance(changedTransferMode: CategoryType): TransferModeBottomSheetDialog {
            val transferModeBottomSheetDialog = TransferModeBottomSheetDialog()
            val bundle = Bundle()
            when (changedTransferMode) {
                CategoryType.MYSELF -> bundle.putString(CHANGED_TRANSFER_MODE, MYSELF)
                CategoryType.OTHER -> bundle.putString(CHANGED_TRANSFER_MODE, OTHER)
                CategoryType.ORGANIZATION -> bundle.putString(CHANGED_TRANSFER_MODE, ORGANIZATION)
                else -> {
                }
            }
            transferModeBottomSheetDialog.arguments = bundle
            return transferModeBottomSheetDialog
        }

        /**
         * True if any flag in either list is set. The first list holds the other-bank step-two
         * flags, and the second holds the own-bank ones. isShowOtherTransfers appears in both, so
         * it alone makes the result true. Example: only isShowTransfersByPhone set gives true.
         */
        fun hasOtherTransfers(settings: BankSettings) = listOf(
                settings.isShowOtherTransfers,
                settings.isEnableOtherBankC2c,
                settings.isTransferFpsEnabled
        ).any { it } || listOf(
                settings.isShowOtherTransfers,
                settings.isShowTransfersByPhone,
                settings.isEnableOwnBankC2c,
                settings.isShowOtherTransfers
        ).any { it }

        /**
         * True if transfers to one's own account are shown, or if other transfers or other-bank
         * C2C are enabled.
         */
        fun hasMyselfTransfers(settings: BankSettings) =
                settings.isShowTransfersToMyAcc
                        || listOf(
                        settings.isShowOtherTransfers,
                        settings.isEnableOtherBankC2c
                ).any { it }
    }
}
