/*
 * Shows one decision variant of a credit application. It reads the parcelled application and a
 * variant index from the arguments, fills the detail layout with rates, limit, term, terms link,
 * insurance and monthly payment, and wires the buttons. The main button either raises a limit or
 * starts taking credit. Either path may first send SetMainVariantRequest, whose
 * MainVariantListener calls back into the fragment to continue, using fields that were set before
 * the request was sent. The document link goes through PermissionUtils with this fragment as Host,
 * which supplies the storage permission and the download action.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import it.sephiroth.android.library.tooltip.TooltipManager

import kotlin.jvm.JvmStatic

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantTO
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.ActionUtils.getVisIntFromBool
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.NumberUtils.isZero
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.network.listener.RequestListener

class CreditDetailApplicationFragment : DataDroidFragment(), PermissionUtils.Host {
    /**
     * Assigned only when the arguments hold an application; the click listeners that read it are
     * attached after it is set.
     */
    private lateinit var variant: CreditVariantTO
    /**
     * Kept between takeCredit and the MainVariantListener callback so sendRequestUserForm can
     * build the delivery screen for card variants.
     */
    private var applicationVariantTO: CreditApplicationVariantTO? = null
    /**
     * Despite its name, holds the first argument of takeCredit, which the button passes as
     * application.id; sendRequestUserForm reuses it for the delivery request.
     */
    private lateinit var idVariant: String
    /**
     * Created in onViewCreated and returned by getViewState; null until then.
     */
    private var viewState: ViewState? = null
    /**
     * Whether the extra rate cards are expanded; flipped by tapping constr_rate and kept across
     * recreation via BUNDLE_VISIBLE_VIEW.
     */
    private var isAdditionlVisible: Boolean = false
    /**
     * Tells MainVariantListener which flow to resume: true resumes increaseLimit, false resumes
     * sendRequestUserForm.
     */
    private var isIncreaseLimit: Boolean = false
    /**
     * Set by takeCredit from variant.card and read later by sendRequestUserForm.
     */
    private var isCard: Boolean = false
    /**
     * True when the variant has at least two interest rates; changeAdditinlVisibl shows the second
     * card only if this is true.
     */
    private var visibleCard2: Boolean = false
    /**
     * True when the variant has at least three interest rates; gates the third card the same way.
     */
    private var visibleCard3: Boolean = false
    /**
     * Application id used by action to build the download parameters.
     */
    private var applicationId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment framework adds the view to the container.
        return inflater.inflate(R.layout.fragment_credit_detali, container, false)
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the empty-argument check so getViewState is non-null even when the error
        // image is shown.
        viewState = ViewState(view, savedInstanceState, false)

        if (savedInstanceState != null) {
            // Restores the expanded state; changeAdditinlVisibl applies it further down.
            isAdditionlVisible = savedInstanceState.getBoolean(BUNDLE_VISIBLE_VIEW, false)
        }

        val application = arguments?.getParcelable<CreditApplicationVariantTO>(CREDIT_APPLICATION_VARIANT)


        // Without an application the error image replaces the scroll view and no listeners are
        // attached, so variant stays uninitialized.
        if (application == null) {
            requireView().findViewById<ImageView>(R.id.imageViewEmptyError).visibility = View.VISIBLE
            requireView().findViewById<ScrollView>(R.id.scrollDetali).visibility = View.GONE
            return
        }

        applicationId = application.id
        // The saved position picks the variant from the list; position 1, for example, selects the
        // second entry of creditVariant.
        variant = application.creditVariant[arguments!!.getInt(POSITION_VARIANT)]

        requireView().findViewById<TextView>(R.id.textTop).text = variant.placeOfReceipt
        // The top label is hidden when placeOfReceipt is null or empty.
        requireView().findViewById<TextView>(R.id.textTop).visibility = getVisIntFromBool(!variant.placeOfReceipt.isNullOrEmpty())
        requireView().findViewById<TextView>(R.id.stateValue).text = application.state.name
        requireView().findViewById<TextView>(R.id.creditNameValue).text = variant.productName
        requireView().findViewById<TextView>(R.id.creditNumberValue).text = application.id
        requireView().findViewById<TextView>(R.id.creditDataValue).text = application.date
        // The first rate is always shown in the main rate card; further rates go to the
        // collapsible cards.
        val intrestRate = variant.decisionInfo.interestRates[0].value
        requireView().findViewById<TextView>(R.id.credit_rate).text = intrestRate
        val interestRatesList = variant.decisionInfo.interestRates
        // With three rates both this block and the next one run, setting visibleCard2 and
        // visibleCard3; the cards stay hidden until changeAdditinlVisibl is called with true.
        if (interestRatesList.size > 1) {
            visibleCard2 = true
            requireView().findViewById<TextView>(R.id.creditNotCashName).text = interestRatesList[1].name
            requireView().findViewById<TextView>(R.id.creditNotCashValue).text = interestRatesList[1].value
        }
        if (interestRatesList.size > 2) {
            visibleCard3 = true
            requireView().findViewById<TextView>(R.id.creditCashOperationsName).text = interestRatesList[2].name
            requireView().findViewById<TextView>(R.id.creditCashOperationsValue).text = interestRatesList[2].value
        }
        val rateView = requireView().findViewById<View>(R.id.image_question_card_rate)
        val text = variant.decisionInfo.interestRates[0].name
        // The question icon gets its tooltip only when the first rate has a non-empty name;
        // otherwise showHint leaves the icon untouched.
        showHint(rateView, text, interestRatesList.size >= 1 && text != null && text != "")

        val currency = variant.decisionInfo.currency
        requireView().findViewById<SumTextView>(R.id.credit_limit).setSum(variant.decisionInfo.amount, currency)
        requireView().findViewById<TextView>(R.id.creditTermValue).text = variant.decisionInfo.period

        requireView().findViewById<TextView>(R.id.termsLink).text = variant.decisionInfo.termsLink.name
        // Tapping the terms label opens the link value through ActionUtils.actionView.
        requireView().findViewById<TextView>(R.id.termsLink).setOnClickListener { v -> ActionUtils.actionView(activity!!, variant.decisionInfo.termsLink.value) }

        val textHint = variant.attachmentTextHint
        // The hint row is shown only for non-null, non-empty hint text.
        setVisibility(requireView().findViewById(R.id.look_documents_hint), textHint != null && !textHint.isEmpty())
        requireView().findViewById<TextView>(R.id.look_documents_hint).text = variant.attachmentTextHint

        val attachmentName = variant.attachmentName
        setVisibility(requireView().findViewById(R.id.look_documents), attachmentName != null && !attachmentName.isEmpty())
        // The tap is routed through PermissionUtils.safeCalledAction with this fragment as Host;
        // getPermission, getDeniedText and action below answer its callbacks.
        requireView().findViewById<TextView>(R.id.look_documents).setOnClickListener { v -> PermissionUtils.safeCalledAction(this) }

        setInsuranceView(variant, currency)

        // Must run after visibleCard2 and visibleCard3 are set, because changeAdditinlVisibl reads
        // them; calling it earlier would keep the cards hidden.
        changeAdditinlVisibl(isAdditionlVisible)

        requireView().findViewById<ConstraintLayout>(R.id.constr_rate).setOnClickListener { v ->
            isAdditionlVisible = !isAdditionlVisible
            changeAdditinlVisibl(isAdditionlVisible)
        }

        // If actions contain INCREASE_LIMIT, that flow wins even when GET_CREDIT is also present.
        requireView().findViewById<AppCompatButton>(R.id.buttonOk).setOnClickListener { view ->
            if ((variant.actions as ArrayList<String>).contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
                increaseLimit(application.id, variant.variantId, variant.mainDecision, variant.requestType)
            } else {
                // Clears the adapter's static oneMoreStepBack flag before the take-credit flow
                // starts.
                CreditVariantsAdapter.oneMoreStepBack = false
                takeCredit(application.id, variant.variantId, variant.decisionInfo.period, variant.mainDecision, application, variant.card)
            }
        }

        // The button is shown only when the variant allows GET_CREDIT or INCREASE_LIMIT.
        val visibleOkButton = (variant.actions as ArrayList<String>).contains(CreditVariantTO.Actions.GET_CREDIT.name) || (variant.actions as ArrayList<String>).contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)
        setVisibility(requireView().findViewById(R.id.buttonOk), visibleOkButton, false)
        // The label is switched to match the branch the click handler will take.
        if ((variant.actions as ArrayList<String>).contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
            requireView().findViewById<AppCompatButton>(R.id.buttonOk).setText(R.string.increase_limit)
        }

        val monthlyPayment = variant.monthlyPayment
        // The sum is filled only when present; the next lines decide whether the row is visible.
        if (monthlyPayment != null) {
            requireView().findViewById<SumTextView>(R.id.creditMounthSumInsuranceValue).setSum(monthlyPayment, currency)
        }

        // Ежемесячный платеж
        val visibleMonth = monthlyPayment != null && !isZero(monthlyPayment)
        // The label and value are hidden together when the payment is null or zero.
        requireView().findViewById<TextView>(R.id.creditMounthSumInsuranceName).visibility = getVisIntFromBool(visibleMonth)
        requireView().findViewById<SumTextView>(R.id.creditMounthSumInsuranceValue).visibility = getVisIntFromBool(visibleMonth)


        // График платежей по кредиту (опционально)
        setVisibility(requireView().findViewById(R.id.credit_schedule_insurance), variant.insuranceInfo != null)
        // The schedule link is visible only when insuranceInfo is non-null; the listener passes
        // its schedulePayments to InsuranceScheduleFragment.
        requireView().findViewById<TextView>(R.id.credit_schedule_insurance).setOnClickListener { v -> innerClick(InsuranceScheduleFragment.newInstance(variant.insuranceInfo.schedulePayments)) }

        // Only requestType 12 gets the increased_limit title; null or any other value gets
        // loan_take_mobile_limit.
        if (variant.requestType == null || variant.requestType != 12) {
            requireView().findViewById<TextView>(R.id.amount_loan_title).setText(R.string.loan_take_mobile_limit)
        } else {
            requireView().findViewById<TextView>(R.id.amount_loan_title).setText(R.string.increased_limit)
        }
    }

    override fun setTitle() {
        setTitle(R.string.loan_application)
    }

    /**
     * For the main variant this sends the sign request straight away. Otherwise it first makes
     * this variant main, and MainVariantListener calls this method again with isMainVariant true,
     * so the second pass signs.
     */
    fun increaseLimit(applicationId: String, variantId: String, isMainVariant: Boolean, requestType: Int) {
        if (isMainVariant) {
            sendRequest(CreditApplicationActonRequest.sign(applicationId, requestType)
                    .addListener(ConfirmationRequestListener(this)))
        } else {
            run {
                // Must be set before the request so the listener resumes the limit flow rather
                // than the delivery flow.
                isIncreaseLimit = true
                val listener = MainVariantListener(this)
                // The listener keeps these so it can repeat the call after the variant becomes
                // main.
                listener.setLimitRequestParam(applicationId, requestType)
                sendRequest(SetMainVariantRequest(NumberUtils.parseLong(applicationId, 0), NumberUtils.parseLong(variantId, 0))
                        .addListener(listener))
            }
        }
    }

    /**
     * When visibleArrow is false nothing changes. When it is true, the anchor is made visible and
     * a tap shows a tooltip above it after 300 ms, which closes on an outside touch or after 6000
     * ms and is no wider than the scroll view.
     */
    private fun showHint(anchor: View, text: String, visibleArrow: Boolean) {
        if (visibleArrow) {
            setVisibility(anchor, true)
            anchor.setOnClickListener { v ->
                TooltipManager(getContext())
                        .show(TooltipManager.Builder(101)
                                .anchor(anchor, TooltipManager.Gravity.TOP)
                                .closePolicy(TooltipManager.ClosePolicy.TouchOutside, 6000)
                                .showDelay(300)
                                .text(text).maxWidth(requireView().findViewById<ScrollView>(R.id.scrollDetali).width)
                                .toggleArrow(true)
                                .withStyleId(R.style.ToolTip)
                                .build())
            }
        }
    }

    /**
     * First toggles the whole insurance block, then fills values. The max-payment and
     * limit-percent rows are hidden afterwards if their data is missing, so they do not stay
     * visible from the block toggle.
     */
    private fun setInsuranceView(variant: CreditVariantTO, currency: Currency) {
        visiblInsuranceView(variant.hasInsuranceInfo())
        if (variant.hasInsuranceInfo()) {
            requireView().findViewById<TextView>(R.id.credit_program_insurance).text = variant.insuranceInfo.name
            requireView().findViewById<SumTextView>(R.id.credit_sum_insurance).setSum(variant.insuranceInfo.amount, currency)
            requireView().findViewById<TextView>(R.id.credit_period_insurance).text = variant.insuranceInfo.period
            if (variant.insuranceInfo.maxPayment != null &&
                    variant.insuranceInfo.maxPayment.amount != null) {
                requireView().findViewById<SumTextView>(R.id.creditMaxSumInsuranceValue).setSum(variant.insuranceInfo.maxPayment.amount, currency)
            } else {
                requireView().findViewById<TextView>(R.id.creditMaxSumInsuranceName).visibility = getVisIntFromBool(false)
                requireView().findViewById<SumTextView>(R.id.creditMaxSumInsuranceValue).visibility = getVisIntFromBool(false)
            }

            if (variant.insuranceInfo.limitPercent != null &&
                    variant.insuranceInfo.limitPercent.value != null) {
                requireView().findViewById<TextView>(R.id.creditPercentInsuranceValue).text = variant.insuranceInfo.limitPercent.value
                requireView().findViewById<TextView>(R.id.creditPercentInsuranceName).text = variant.insuranceInfo.limitPercent.name
            } else {
                requireView().findViewById<TextView>(R.id.creditPercentInsuranceName).visibility = getVisIntFromBool(false)
                requireView().findViewById<TextView>(R.id.creditPercentInsuranceValue).visibility = getVisIntFromBool(false)
            }
        }
    }

    /**
     * Shows or hides every insurance label and value together; image_shevron is hidden in both
     * cases.
     */
    private fun visiblInsuranceView(visibl: Boolean) {
        requireView().findViewById<TextView>(R.id.textView16).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.textView17).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.credit_program_insurance).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.textView18).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<SumTextView>(R.id.credit_sum_insurance).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.textView19).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.credit_period_insurance).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.creditPercentInsuranceName).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.creditPercentInsuranceValue).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<TextView>(R.id.creditMaxSumInsuranceName).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<SumTextView>(R.id.creditMaxSumInsuranceValue).visibility = getVisIntFromBool(visibl)
        requireView().findViewById<ImageView>(R.id.image_shevron).visibility = getVisIntFromBool(false)
    }

    /**
     * Each card is shown only when the block is expanded and its rate exists. With two rates and
     * expansion on, card_cash_not is shown and card_cash_operations is hidden.
     */
    private fun changeAdditinlVisibl(newVisibl: Boolean) {
        requireView().findViewById<CardView>(R.id.card_cash_not).visibility = getVisIntFromBool(newVisibl && visibleCard2)
        requireView().findViewById<TextView>(R.id.creditNotCashName).visibility = getVisIntFromBool(newVisibl && visibleCard2)
        requireView().findViewById<TextView>(R.id.creditNotCashValue).visibility = getVisIntFromBool(newVisibl && visibleCard2)
        requireView().findViewById<ImageView>(R.id.image_question_cash_not).visibility = getVisIntFromBool(newVisibl && visibleCard2)
        requireView().findViewById<CardView>(R.id.card_cash_operations).visibility = getVisIntFromBool(newVisibl && visibleCard3)
        requireView().findViewById<TextView>(R.id.creditCashOperationsName).visibility = getVisIntFromBool(newVisibl && visibleCard3)
        requireView().findViewById<TextView>(R.id.creditCashOperationsValue).visibility = getVisIntFromBool(newVisibl && visibleCard3)
        requireView().findViewById<ImageView>(R.id.image_question_operation).visibility = getVisIntFromBool(newVisibl && visibleCard3)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated to restore the expanded state.
        outState.putBoolean(BUNDLE_VISIBLE_VIEW, isAdditionlVisible)
    }

// ==================== ENABLE GET_CREDIT BLOCK

    private fun takeCredit(idVariant: String, variantId: String, period: String, mainDecision: Boolean,
                           application: CreditApplicationVariantTO, isCard: Boolean) {
        // Stored because the not-yet-main branch finishes later in sendRequestUserForm, after the
        // listener callback.
        this.applicationVariantTO = application
        this.isCard = isCard
        this.idVariant = idVariant
        // With no pprId (0), a variant that is not main is first made main. Example: pprId 0,
        // mainDecision false leads to SetMainVariantRequest, then the listener, then
        // sendRequestUserForm.
        if (getpprId() == 0L && !mainDecision) {
            run {
                // Cleared so the listener resumes the delivery flow, not increaseLimit.
                isIncreaseLimit = false
                sendRequest(SetMainVariantRequest(NumberUtils.parseLong(idVariant, 0), NumberUtils.parseLong(variantId, 0))
                        .addListener(MainVariantListener(this)))
            }
        } else {
            // With no pprId, a main card variant opens the delivery application screen directly.
            if (getpprId() == 0L && mainDecision && isCard) {

                innerClick(CreditDeliveryApplicationFragment.newInstance(CreditApplicationsFragment.convertToCreditApplication(application)))

            } else {
                // With no pprId, a main non-card variant sends the delivery request directly.
                if (getpprId() == 0L && mainDecision && !isCard) {

                    sendRequest(DeliveryCreditApplicationRequest(idVariant, false, null, null)
                            .addListener(ConfirmationRequestListener(this)))

                } else {
                    // Reached for any non-zero pprId, whatever mainDecision and isCard are.
                    innerClick(CreditProductsFragment.newInstanceSetMainVariantCredit(idVariant, variantId, period,
                            mainDecision, getpprId(), false))
                }
            }
        }
    }

    /**
     * Runs after SetMainVariantRequest and continues the flow selected by the fragment's
     * isIncreaseLimit.
     */
    private class MainVariantListener(frag: CreditDetailApplicationFragment) :
            InsteadOfContentRequestListener<CreditDetailApplicationFragment>(frag, null) {

        /**
         * Filled only by setLimitRequestParam and used only on the increase-limit path; the
         * takeCredit path leaves these null.
         */
        private var applicationId: String? = null
        private var requestType: Int? = null

        fun setLimitRequestParam(applicationId: String, requestType: Int) {
            this.applicationId = applicationId
            this.requestType = requestType
        }

        /**
         * On the limit path it calls increaseLimit with isMainVariant true, so that call signs at
         * once and the empty variantId is unused.
         */
        override fun setBundle(resultData: Bundle) {
            if (fragment.isIncreaseLimit) {
                fragment.increaseLimit(applicationId!!, "", true, requestType!!)
            } else {
                fragment.sendRequestUserForm()
            }
        }
    }

    /**
     * Repeats the last two main-variant branches of takeCredit once the variant has become main:
     * card variants open the delivery screen, others send the delivery request.
     */
    private fun sendRequestUserForm() {
        if (isCard) {
            innerClick(CreditDeliveryApplicationFragment.newInstance(CreditApplicationsFragment.convertToCreditApplication(applicationVariantTO)))
        } else {
            sendRequest(DeliveryCreditApplicationRequest(idVariant, false, null, null)
                    .addListener(ConfirmationRequestListener(this)))
        }
    }

    /**
     * Returns 0 when there are no arguments or no "pprId" string; otherwise it parses the string,
     * so "42" gives 42. newInstance does not put this key.
     */
    private fun getpprId(): Long {
        return if (arguments == null || arguments!!.getString("pprId") == null) 0 else java.lang.Long.valueOf(requireArguments().getString("pprId")!!)
    }

    /**
     * Uses attachmentName as the file name unless it is null or empty, in which case it uses
     * productName. The download parameters come from applicationId.
     */
    override fun action() {
        val fileName = if (TextUtils.isEmpty(variant.attachmentName)) variant.productName else variant.attachmentName
        ActionUtils.downloadFile(activity, fileName, DownloadFile.getParametersForCreditFile(applicationId))
    }

    /**
     * Gives PermissionUtils the fragment to work with.
     */
    override fun getFragment(): Fragment {
        return this
    }

    /**
     * String resource for the permission-denied message.
     */
    override fun getDeniedText(): Int {
        return R.string.perm_storage
    }

    /**
     * The permission PermissionUtils checks before calling action.
     */
    override fun getPermission(): String {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    companion object {

        /**
         * Instance-state key for isAdditionlVisible.
         */
        private const val BUNDLE_VISIBLE_VIEW = "visibleView"
        /**
         * Argument key for the parcelled application read in onViewCreated.
         */
        private const val CREDIT_APPLICATION_VARIANT = "creditApplicationVariant"
        /**
         * Argument key for the index into creditVariant.
         */
        private const val POSITION_VARIANT = "positionVariant"

        @JvmStatic
        fun newInstance(creditApplicationVariantTO: CreditApplicationVariantTO, position: Int): CreditDetailApplicationFragment {
            val fragment = CreditDetailApplicationFragment()
            val bundle = Bundle()
            bundle.putParcelable(CREDIT_APPLICATION_VARIANT, creditApplicationVariantTO)
            bundle.putInt(POSITION_VARIANT, position)
            fragment.arguments = bundle
            return fragment
        }
    }

}
