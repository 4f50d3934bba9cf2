/*
 * Shows a payment screen that sends a card-to-card transfer by phone number to another bank,
 * building on PaymentFragment. createForm builds the form fields, and createRequest reads the
 * chosen card, amount and orderForm.vadsTransferInfo into a Card2CardTransferByPhoneNumberRequest.
 * The phone number is taken from the fragment arguments set by newInstance, or from orderForm when
 * there are none. After the 3-D Secure step, send3Ds20request builds the request again and sends
 * it with VadsConfirmPaymentListener, which adds a result-screen analytics event.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import kotlin.jvm.JvmStatic

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.Card2CardTransferByPhoneNumberRequest
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

class VadsTransferFragment : PaymentFragment() {

    /**
     * Holds the amount field so createRequest can read its doubleValue; it stays null until
     * createForm has run.
     */
    private var amount: TextboxControl? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bankIcon = orderForm?.vadsTransferInfo?.icon
        // The logo is only loaded when vadsTransferInfo carries an icon; otherwise the layout's
        // own image is left as is.
        if (bankIcon != null) {
            ImageWorker.loadBankLogo(
                null,
                getView()?.findViewById<ImageView>(R.id.icon_card_pay),
                orderForm?.vadsTransferInfo?.icon,
                R.drawable.ic_inbox_two
            )
        }
    }

    override fun getTitleName(): String {
        // The title is left empty; the payee bank name is passed as the first toolbar parameter
        // instead.
        return getString(R.string.empty)
    }

    override fun getOrderType(): Order.Type {
        return Order.Type.CARD2CARD_PHONE
    }

    override fun getToolbarParams(): PaymentToolbarParams {
        return PaymentToolbarParams(
            orderForm?.vadsTransferInfo?.payeeBank,
            getString(R.string.by_fps_other_bank),
            R.drawable.ic_inbox_two_custom_color,
            R.color.white,
            R.color.vads_transfer_fragment_appbar_background_color,
            false,
            null
        )
    }

    override fun createForm() {
        val fields = formLayout
        fromAccountField = fields.addAccountsControl(
            Field.newCombobox(
                "from",
                R.string.payment_write_off_with,
                AccountComboboxType.C2C_OTHER_WRITE_OFF_ONLY_CARD,
                orderForm?.from, false
            ), this
        )
        fromAccountField?.setBigTitle()

        fields.addMaskedTextbox(Field.newPhone("phoneNumber", R.string.payee_phone, false), this).apply {
            // The arguments win over orderForm: a screen opened through newInstance shows the
            // passed number even if orderForm also has one. createRequest repeats this lookup, so
            // the two must stay in step.
            var phoneNumber = arguments?.getString(PHONE_NUMBER_KEY)
            if (phoneNumber == null) {
                phoneNumber = orderForm?.vadsTransferInfo?.phoneNumber
            }
            value = phoneNumber
            // The contact name comes only from the arguments; without them it is null.
            personName.text = arguments?.getString(PAYEE_NAME_KEY)
            setSimpleMode()
        }

        val payeeName = orderForm?.vadsTransferInfo?.pam
        fields.addTextbox(Field.newMemo("pam", R.string.account_props_recipient, 0, false, payeeName))
            .setSimpleMode()

        // The reference is kept because createRequest reads the sum from this field, and
        // SUM_VALIDATOR checks its input.
        amount = fields.addTextbox(
            Field.newTextbox(
                "amount",
                R.string.payment_sum,
                R.string.empty,
                orderForm?.sumS,
                true, true, true
            ), this
        )?.apply {
            addValidator(Validator.SUM_VALIDATOR)
        }
        viewsState.setBtnText(R.string.btn_transfer)
    }

    override fun createRequest(): Request? {
        // Returns null while requestList holds entries. send3Ds20request dereferences the result
        // with !!, so it relies on the list being empty at that point.
        if (requestList.isEmpty()) {
            var phoneNumber = arguments?.getString(PHONE_NUMBER_KEY)
            if (phoneNumber == null) {
                phoneNumber = orderForm?.vadsTransferInfo?.phoneNumber
            }
            val payeeName = orderForm?.vadsTransferInfo?.pam
            val payeeBank = orderForm?.vadsTransferInfo?.payeeBank
            val sum = amount?.doubleValue
            val from = fromAccountField?.value
            // The 3-D Secure values are read at build time, so a request made after the 3DS step
            // carries them.
            return Card2CardTransferByPhoneNumberRequest(
                phoneNumber,
                payeeName,
                payeeBank,
                sum,
                from,
                isCode19isAlreadyTaken,
                threeDsMethodCompId,
                threeDSServerTransID,
                threeDSThreeDSMethodURL
            )
        }
        return null
    }

    override val verifyListener: RequestListener
        get() = VadsConfirmPaymentListener(this)

    override fun send3Ds20request() {
        super.send3Ds20request()
        // The request is built only after super.send3Ds20request returns. It is posted through the
        // activity, so nothing is sent when the fragment has no activity.
        activity?.runOnUiThread {
            createRequest()!!.let {
                it.addListener(verifyListener)
                sendRequest(it)
            }
        }
    }

    override val backStepCountAfterConfirm: Int
        get() = if (arguments?.containsKey(PHONE_NUMBER_KEY) == true) 2 else 1

    override fun getAnalyticsCategory() = "payments"
    override fun getAnalyticsScreenName() = "screen_transfer_vads"

    override fun isNeedOneMoreBackStackConfirm(): Boolean = true

    override fun onBtnClick() {
        // The click is logged before the base class handles the button.
        Analytics.logEventPush("vads", Analytics.ACTION.BUTTON_CLICK.value)
        super.onBtnClick()
    }

    protected class VadsConfirmPaymentListener(fragment: DataDroidFragment?) : ConfirmPaymentListener(fragment) {

        /**
         * Analytics is logged only after the base listener has processed the result bundle.
         */
        override fun setBundle(resultData: Bundle?) {
            super.setBundle(resultData)
            Analytics.mapLogEvent("vads", Analytics.ACTION.RESULT_SCREEN.value)
        }
    }

    companion object {

        /**
         * Keys shared by newInstance and the argument lookups in createForm, createRequest and
         * backStepCountAfterConfirm.
         */
        const val PHONE_NUMBER_KEY = "phoneNumberKey"
        const val PAYEE_NAME_KEY = "payeeNameKey"

        @JvmStatic
        fun newInstance(phoneNumber: String, contactName: String): VadsTransferFragment {
            return VadsTransferFragment().apply {
                arguments = Bundle().apply {
                    putString(PHONE_NUMBER_KEY, phoneNumber)
                    putString(PAYEE_NAME_KEY, contactName)
                }
            }
        }
    }
}
