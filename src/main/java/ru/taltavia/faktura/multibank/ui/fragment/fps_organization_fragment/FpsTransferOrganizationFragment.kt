/*
 * Builds and sends a fast-payment transfer to an organization, on top of PaymentFragment.
 * createForm reads the server's orderForm and lays out the recipient names, the amount, an
 * optional commission and total, the source account, an optional comment, an agreement switch and
 * terms text. It also stores the two recipient names, which createRequest later passes with
 * formLayout into FpsTransferOrgRequest, so createForm must run before createRequest. Custom
 * server errors reach showCustomErrorDialog: code 1 opens a confirmation dialog, code 6 replaces
 * orderForm and starts a rebuild of the form. The nested listener forwards custom errors back to
 * the fragment and opens ConfirmedPaymentFragment when a result bundle arrives.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsTransferOrgRequest
import ru.taltavia.faktura.multibank.api.fcm.message.OtpMessage
import ru.taltavia.faktura.multibank.model.FormParams
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.setSpannableText
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

class FpsTransferOrganizationFragment : PaymentFragment() {

    /**
     * Filled only in createForm and read by createRequest, so both names stay null if the form was
     * never built from a non-null orderForm.
     */
    private var toNameValue: String? = null
    private var toTSCNameValue: String? = null

    override fun getToolbarParams(): PaymentToolbarParams {
        return PaymentToolbarParams(
            resources.getString(R.string.fps_menu_title),
            resources.getString(R.string.transfer_to_organization), R.drawable.ic_sbp,
            android.R.color.white, R.color.fps_main_color, false, null)
    }

    override fun getTitleName() = getString(R.string.transfer_to_organization)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeArrowColor()
        setVisibilityToolbar(true)
    }

    override fun createForm() {
        // When orderForm is null the let blocks are skipped, so the names keep whatever values
        // they held before, for example after a code 6 rebuild with no FormParams.
        orderForm?.let { toNameValue = it.toName }
        orderForm?.let { toTSCNameValue = it.toTSCName }

        formLayout.apply {
            this.addText(toTSCNameValue, R.style.PrimaryText)
                .typeface = Typeface.create(FakturaApp.getInstance().getString(R.string.roboto_medium), Typeface.NORMAL)
            this.addText(toNameValue, R.style.balance_android_body_2_fpr_org)
                .apply {
                    // Top padding is removed and bottom padding is grown by EDGE_MARGIN, so the
                    // two name lines sit together and are set apart from the amount field.
                    setPadding(paddingLeft, 0, paddingRight, paddingBottom + Metrics.EDGE_MARGIN)
                }
            val sumS = orderForm?.sumS
            // The amount box is keyed "amount" and prefilled with sumS from the server.
            this.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty, sumS, true, true, true), this@FpsTransferOrganizationFragment)
                .apply {
                    addValidator(Validator.SUM_VALIDATOR)
                    // The amount is editable unless orderForm explicitly sets isReadOnlySum; a
                    // null orderForm or a null flag both fall back to editable.
                    setReadOnly(orderForm?.isReadOnlySum ?: false)
                }

            val commission = orderForm?.commission
            // The commission rows are added only when a commission object exists and reports
            // isFilled.
            if (commission != null && commission.isFilled) {
                // A zero commission gets a field with a null key that only shows a "not charged"
                // text. Any other amount gets the "commissionAmount" key and a number with its
                // currency, for example 15.0 is shown as "15.0" in commissionCurrency.
                val fieldCommission = if(commission.commissionAmount == 0.0) {
                    Field.newTextbox(null, R.string.commission_sum, R.string.empty, null,
                        false, false, false)
                } else {
                    Field.newTextbox("commissionAmount", R.string.commission_sum, R.string.empty, null,
                        true, true, false)
                }

                val layoutCommission = this.addTextbox(fieldCommission, this@FpsTransferOrganizationFragment)
                if(commission.commissionAmount == 0.0) {
                    layoutCommission.setNewDefValue(getString(R.string.pay_commission_is_not_charged))
                } else {
                    layoutCommission.setNewDefValue(commission.commissionAmount.toString())
                    layoutCommission.setCurrency(commission.commissionCurrency)
                }
                layoutCommission?.setReadOnly(true)

                // The total row starts hidden and is shown only for a nonzero totalAmount. For
                // example, 1015.0 makes it visible with totalCurrency, while 0.0 keeps it GONE.
                val layoutCommissionTotal = this.addTextbox(Field.newTextbox(null, R.string.total_sum, R.string.empty, null, true, true, false)
                    .setReadOnly(true))
                layoutCommissionTotal?.visibility = View.GONE
                layoutCommissionTotal?.setReadOnly(true)

                if (commission.totalAmount != 0.0) {
                    layoutCommissionTotal?.setNewDefValue(commission.totalAmount.toString())
                    layoutCommissionTotal?.setCurrency(commission.totalCurrency)
                    layoutCommissionTotal?.visibility = View.VISIBLE
                }
            }
            // An empty text line acts as a spacer before the account selector.
            this.addText("")
            val from = orderForm?.from
            // The last argument is true only when an existing order is present. The returned
            // control is kept in fromAccountField and given the large title style.
            fromAccountField = this.addAccountsControl(Field.newCombobox("from", R.string.write_off_with, AccountComboboxType.FPS_ORGANIZATION, from, order != null),
                this@FpsTransferOrganizationFragment)?.apply { this.setBigTitle() }

            val additionalComment = orderForm?.additionalComment
            // The comment box is added only for a non-empty comment from orderForm.
            if (!additionalComment.isNullOrEmpty()) {
                this.addTextbox(Field.newTextbox("additionalComment", R.string.detail_additional_comment, additionalComment, true))
            }

            if (orderForm?.agreement != null) {
                // Missing agreement values default to unchecked and read-only.
                addDefaultSwitchControl(
                    Field.newCheckbox("agreement",
                        orderForm?.agreement?.text,
                        orderForm?.agreement?.value ?: false,
                        orderForm?.agreement?.readOnly ?: true),
                    this@FpsTransferOrganizationFragment,
                    orderForm?.agreement?.subtitle)
            }
            // Terms are shown only when non-blank. The HTML form is set first, then replaced by
            // setSpannableText on the raw text, and an empty line follows as a spacer.
            if (!orderForm?.termsText.isNullOrBlank()) {
                this.addText(UiUtils.getHtmlFromString(orderForm?.termsText), R.style.balance_android_body_2_gray).setSpannableText(orderForm?.termsText ?: "")
                this.addText("")
            }
        }
        viewsState.setBtnText(R.string.btn_pay)
    }

    /**
     * The names saved in createForm are sent together with the current field values from
     * formLayout, the template id and the category code.
     */
    override fun createRequest(): Request = FpsTransferOrgRequest(toTSCNameValue, toNameValue, formLayout, templateId, pfmCategoryCode)

    override fun getOrderType() = Order.Type.FPS_TRANSFER_ORG

    /**
     * Returns true when this fragment handled the error; any other code returns the parent's
     * result.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        var result = true
        when (ex.errorCode) {
            // the operation has to be confirmed by the user
            1 -> {
                val targetFragment = this
                val builder = ConfirmDialog.createBuilder(targetFragment).setTargetFragment(targetFragment, 1) as ConfirmDialog.Builder
                val errMessage = ex.message
                // The server's message is used only when it is non-empty and SSL validation is
                // off. Otherwise the request's own confirmDialogMessage is used if present, and if
                // neither applies the dialog keeps no custom message.
                if (!TextUtils.isEmpty(errMessage) && !Request.isSslValidationEnabled()) {
                    builder.setMessage(errMessage)
                } else if (request.confirmDialogMessage != null) {
                    builder.setMessage(request.confirmDialogMessage)
                }
                val additionalInfo = request.bundle
                // A missing bundle gives a null OTP message. A bundle that exists but holds no
                // "otp_key" value also gives a null OTP message.
                builder.setOtpMessage(additionalInfo?.let { it.getParcelable<Parcelable>("otp_key") as OtpMessage? })
                // The original request is attached to the shown dialog.
                builder.show().setVerifiedRequest(request)
            }
            // form data has changed, the form is rebuilt from the received parameters
            6 -> {
                // A missing "json/fpsTransferOrg" entry gives null FormParams, which sets
                // orderForm to null.
                val formParams = ex.details.getParcelable<Parcelable>("json/fpsTransferOrg") as FormParams?
                orderForm = formParams?.orderForm
                // The old fields are cleared and the keyboard hidden before checkForm runs with
                // the new orderForm.
                formLayout.clearForm()
                UiUtils.hideKeyboard(activity)
                UiUtils.showCenterToast(context, R.string.data_from_changed)
                checkForm()
            }
            else -> {
                result = super.showCustomErrorDialog(ex, request, typeListener)
            }
        }
        return result
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // return to the list of payments
        if (requestCode == -300 || requestCode == 17) {
            // For these two request codes, cancelling replaces the current fragment with the
            // payments list instead of the parent's cancel handling.
            replaceLastFragment(PaymentsWithTemplatesFragment())
            return true
        }
        return super.onCancelButtonClicked(requestCode, data)
    }

    /**
     * Each read builds a new listener bound to this fragment.
     */
    override val verifyListener: RequestListener
        get() = FpsTransferOrgRequestListener(this)

    private fun changeArrowColor() {
        // The back arrow drawable is tinted white with SRC_ATOP and set as the action bar's up
        // indicator, if the activity has a support action bar.
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back)
        upArrow.setColorFilter(
            resources.getColor(R.color.chatui_white),
            PorterDuff.Mode.SRC_ATOP)
        (activity as AppCompatActivity?)?.supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    private class FpsTransferOrgRequestListener(fragment: FpsTransferOrganizationFragment) : OverContentRequestListener<FpsTransferOrganizationFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // Adds the "one_more_back_stack" flag from the fragment to the result bundle, then
            // pushes ConfirmedPaymentFragment built from that bundle onto the back stack.
            resultData.apply { putBoolean("one_more_back_stack", fragment.isNeedOneMoreBackStack) }.also {
                fragment.addToBackStack(
                    ConfirmedPaymentFragment.newInstance(it, fragment, true),
                    null
                )
            }
        }

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            // Only requests this listener still tracks are handled. Removing the request first
            // means a repeated callback for it is ignored.
            if (requestList.contains(request)) {
                requestList.remove(request)

                viewState?.let {
                    // The progress indicator stays up for NEED_REPEAT_TRANSFER_REQUEST and is
                    // hidden for any other code.
                    if (ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) it.progressHide()
                }

                // Errors are dispatched through the fragment's handler, so codes 1 and 6 above
                // apply here too.
                fragment.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    override fun getAnalyticsCategory(): String = "transfers"
    override fun getAnalyticsScreenName() = "screen_fps_transfer_organization"
    /**
     * The big-title layout is used, matching setBigTitle on the account selector.
     */
    override fun getLayout(): Int = R.layout.fragment_big_title_pay_form
}
