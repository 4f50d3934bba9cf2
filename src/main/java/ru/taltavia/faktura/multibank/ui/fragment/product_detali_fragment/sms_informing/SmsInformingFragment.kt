/*
 * Displays a card's SMS informing state and lets the user disable it or move to a plan picker. The
 * card comes from the arguments and fills a header. The view model loads the card's SMS settings,
 * and each result shows a progress frame, swaps in an error screen or renders content. Content is
 * the read-only phone number, the current rate plan with its HTML description, a disable button
 * and a change or enable button. Disabling sends a ChangeSmsRatePlanRequest whose listener reloads
 * the settings and opens a success screen; a non-null emission of the current rate plan flow also
 * reloads them.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeSmsRatePlanRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSmsInformingBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.UrlClickableSpan
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.ebs.SuccessFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class SmsInformingFragment : DataDroidFragment() {

    /**
     * Inflated only once per fragment instance, so a recreated view gets the same binding and root
     * view back.
     */
    private lateinit var binding: FragmentSmsInformingBinding

    /**
     * Read once from the arguments that newInstance fills; null if the fragment was built without
     * them.
     */
    private val card: Card? by lazy { arguments?.getParcelable(ARG_CARD) }

    private val viewModel: SmsInformingFragmentViewModel by viewModel()

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On later calls the existing root is returned as is, keeping whatever content it last
        // showed.
        if (!this::binding.isInitialized) {
            binding = FragmentSmsInformingBinding.inflate(inflater, container, false)
        }
        initObservers()
        // A load is requested on every view creation; with no card nothing is requested and the
        // observers stay idle.
        card?.let { viewModel.getCardSmsSettings(it) }
        initUI()
        return binding.root
    }

    private fun initObservers() {
        viewModel.run {
            // Null results are dropped; each non-null result is rendered by handleResult.
            observeLiveData(viewLifecycleOwner) { result ->
                result?.let { handleResult(it) }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected on the view's lifecycleScope, so this collector lives as long as the
                // view; each non-null plan triggers a fresh settings load
                // for the card.
                getCurrentRatePlanFlow().collect {
                    it?.let { card?.let { viewModel.getCardSmsSettings(it) } }
                }
            }
        }
    }

    /**
     * Success renders content and then hides the progress frame. Progress only shows the frame.
     * Error replaces this fragment with a generic error screen, and any other state is ignored.
     */
    private fun handleResult(result: SmsInformingFragmentViewModel.GetCardSmsSettingsResult) {
        when (result) {
            is SmsInformingFragmentViewModel.GetCardSmsSettingsResult.Success -> {
                showContent(result.cardSmsInformingSettings)
                binding.smsInformationProgressFrame.visibility = View.GONE
            }
            SmsInformingFragmentViewModel.GetCardSmsSettingsResult.Progress -> {
                binding.smsInformationProgressFrame.visibility = View.VISIBLE
            }
            is SmsInformingFragmentViewModel.GetCardSmsSettingsResult.Error -> {
                replaceLastFragment(
                    ErrorFragment.newInstance(
                        getStringFromRemote(R.string.unavailable_service_in_moment),
                        getStringFromRemote(R.string.try_again_later)
                    )
                )
            }
            else -> Unit
        }
    }

    private fun showContent(cardSmsInformingSettings: CardSmsInformingSettings) {
        // Example: plans [A informing, Off not informing, B informing] give disable = Off and
        // availableRatePlans = [A, B]. If several plans lack informing, only the first is removed.
        val servicePlans = cardSmsInformingSettings.availableRateList
        // The plan without informing is the one used to switch SMS informing off
        val disableRatePlan = servicePlans?.firstOrNull { !it.informing }
        val availableRatePlans = ArrayList<CardSmsInformingSettings.SmsInformingRateSettings>()
        servicePlans?.let {
            availableRatePlans.addAll(it)
            disableRatePlan?.let { disable -> availableRatePlans.remove(disable) }
        }
        // The settings' phone number serves as both the field default and its shown value, and the
        // field is locked and greyed.
        binding.smsPhoneNumberControl.apply {
            setField(
                Field.newPhone("smsPhone", R.string.loan_city_phone_number, false).setInput(
                    Field.Input.NEWMOBILEBOX
                ).apply { defValue = cardSmsInformingSettings.phoneNumber }
            )
            setReadOnly(true)
            value = cardSmsInformingSettings.phoneNumber

            valueField.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_3D4047_60))
        }

        // The disable button is only ever made visible here. showCurrentRatePlanInfo, called
        // afterwards, hides it again when no informing plan is active.
        disableRatePlan?.let { disable ->
            binding.smsDisableRatePlanButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    sendDisableRatePlanRequest(
                        card?.productId,
                        cardSmsInformingSettings.phoneNumber,
                        disable.code
                    )
                }
            }
        }

        // Must run after the disable button setup so that its hiding of the button wins.
        showCurrentRatePlanInfo(cardSmsInformingSettings.currentRatePlan)

        if (availableRatePlans.isNotEmpty()) {
            // The label reads "enable" only when a current plan exists and lacks informing. A null
            // current plan gets the "change" label.
            if (cardSmsInformingSettings.currentRatePlan != null && !cardSmsInformingSettings.currentRatePlan.informing) {
                binding.smsChangeRatePlanButton.text =
                    getStringFromRemote(R.string.sms_enable_rate)
            } else {
                binding.smsChangeRatePlanButton.text =
                    getStringFromRemote(R.string.sms_change_rate)
            }
            binding.smsChangeRatePlanButton.visibility = View.VISIBLE
            binding.smsChangeRatePlanButton.setOnClickListener {
                // The picker receives the list without the disable plan, plus the card and phone
                // number.
                innerClick(
                    SmsChangeRatePlanFragment.newInstance(
                        availableRatePlans,
                        card,
                        cardSmsInformingSettings.phoneNumber
                    )
                )
            }
        } else {
            binding.smsChangeRatePlanButton.visibility = View.GONE
        }
    }

    private fun showCurrentRatePlanInfo(cardSmsInformingSettings: CardSmsInformingSettings.SmsInformingRateSettings?) {
        // Null and non-informing plans are treated alike: price cleared, disable button hidden, a
        // not-activated title with a 3DS-only description, and a grey icon tint.
        if (cardSmsInformingSettings == null || !cardSmsInformingSettings.informing) {
            binding.ratePlanPrice.text = ""
            binding.smsDisableRatePlanButton.visibility = View.GONE
            binding.ratePlanTitle.text = getStringFromRemote(R.string.sms_not_activated)
            binding.ratePlanDescription.text =
                getStringFromRemote(R.string.sms_only_3ds_code)

            binding.smsIconContainerBackground.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.new_app_B0B8BF))
        } else {
            binding.ratePlanTitle.text =
                getStringFromRemote(R.string.sms_rate, cardSmsInformingSettings.serviceName)
            val description = binding.ratePlanDescription

            description.text =
                UiUtils.getHtmlFromString(cardSmsInformingSettings.ratePlanInfo)
            // LinkMovementMethod is what lets taps on the spans below reach their click handlers.
            description.movementMethod = LinkMovementMethod.getInstance()

            // Replace plain URL spans with the app's own clickable spans
            if (description.text is Spanned) {
                // The copy keeps the same span objects, so the start, end and flags of each URL
                // span can be read from it before the span is swapped.
                val txt = SpannableString(description.getText())
                // Each URL span is replaced in place by a UrlClickableSpan covering the same range
                // with the same flags, then the original is removed.
                for (span in description.getUrls()) {
                    txt.setSpan(
                        UrlClickableSpan(span.url),
                        txt.getSpanStart(span),
                        txt.getSpanEnd(span),
                        txt.getSpanFlags(span)
                    )
                    txt.removeSpan(span)
                }
                description.text = txt
            }

            binding.ratePlanPrice.text = cardSmsInformingSettings.cost
        }
    }

    private fun initUI() {
        binding.smsInformationBackButton.setOnClickListener { onBackPressed() }
        val sumView = binding.smsInformationCard.sum
        // Built as label, space, formatted total sum, space, currency code; a null card passes
        // nulls to both formatters.
        sumView.text =
            sumView.resources.getString(R.string.available_when_pay) + ' ' + NumberUtils.formatSum(card?.totalSum) + ' ' + SumTextView.formatCode(
                card?.currency?.code, false
            )
        binding.smsInformationCard.name.text = card?.name
        val pan = binding.smsInformationCard.accountNumber
        // Only the last four PAN digits follow the mask.
        pan.text = "**** ${card?.last4Pan}"
        pan.visibility = View.VISIBLE
        // The stub from getCardStub is passed to loadCardImage along with the logo view.
        UiUtils.loadCardImage(card, binding.smsInformationCard.logo, getCardStub(card!!))
    }

    private fun getCardStub(card: Card): Int {
        // Digital and virtual cards share the virtual stub; all others get the plain card stub.
        return if (card.isDigitalCard || card.isVirtual) R.drawable.ic_virtual_stub_detali else R.drawable.ic_stub_logo_card
    }

    private fun sendDisableRatePlanRequest(
        productId: String?,
        phoneNumber: String?,
        code: String?
    ) {
        val changeRatePlanRequest =
            ChangeSmsRatePlanRequest(productId, phoneNumber, code)
        // The listener keeps a reference to this fragment so it can refresh it when the request
        // answers.
        changeRatePlanRequest.addListener(DisableRatePlanRequestListener(this))
        sendRequest(changeRatePlanRequest, false)
    }

    private class DisableRatePlanRequestListener(fragment: SmsInformingFragment) :
        ConfirmationRequestListener(fragment) {
        /**
         * Runs with the request's result data: it hides the keyboard, starts a settings reload for
         * the card and opens a success screen whose second text is empty.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.activity?.let { activity ->
                UiUtils.hideKeyboard(activity)
            }
            // The base class holds the fragment under a general type, so it is cast back to reach
            // card and viewModel.
            val card = (fragment as SmsInformingFragment).card
            if (card != null) {
                (fragment as SmsInformingFragment).viewModel.getCardSmsSettings(
                    card
                )
            }

            fragment.innerClick(
                SuccessFragment.newInstance(
                    getStringFromRemote(R.string.sms_informing_disabled),
                    ""
                )
            )
        }
    }

    companion object {
        private const val ARG_CARD = "card"

        /**
         * Puts the card into the arguments under ARG_CARD, where the lazy card property reads it.
         */
        fun newInstance(card: Card): SmsInformingFragment {
            val fragment: SmsInformingFragment = SmsInformingFragment()
            val args = Bundle()
            args.putParcelable(ARG_CARD, card)
            fragment.arguments = args
            return fragment
        }
    }
}
