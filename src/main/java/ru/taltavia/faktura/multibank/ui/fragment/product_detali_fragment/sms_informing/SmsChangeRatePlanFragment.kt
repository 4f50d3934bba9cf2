/*
 * Shows the SMS-informing rate plans passed in through the arguments, lets the user pick one and
 * asks the server to switch the card to it. When the adapter reports a selection, the plan is
 * stored in chosenRatePlan and the confirm button is enabled. Confirm sends a
 * ChangeSmsRatePlanRequest built from the card's product id, the phone number and the chosen
 * plan's code. When the request succeeds, the listener hides the keyboard, writes the chosen plan
 * into the shared SmsCurrentRatePlanRepository and replaces this screen with a success screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeSmsRatePlanRequest
import ru.taltavia.faktura.multibank.databinding.FragmentSmsChangeRatePlanBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.ebs.SuccessFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class SmsChangeRatePlanFragment : DataDroidFragment() {

    private lateinit var binding: FragmentSmsChangeRatePlanBinding

    /**
     * Read lazily from the arguments on first access, so the fragment has to be built through
     * newInstance: initUI force-unwraps this list.
     */
    private val availableRateList: ArrayList<CardSmsInformingSettings.SmsInformingRateSettings>? by lazy {
        arguments?.getParcelableArrayList(RATE_LIST)
    }
    private val card: Card? by lazy {
        arguments?.getParcelable(CARD)
    }
    private val smsSettingsMobilePhone: String? by lazy {
        arguments?.getString(PHONE_NUMBER)
    }

    /**
     * Set only by the adapter callback; it is read when the request is built and again after
     * success to update the repository.
     */
    private var chosenRatePlan: CardSmsInformingSettings.SmsInformingRateSettings? = null

    /**
     * Resolved from Koin when the fragment is constructed; the view model's current-plan stream
     * reads from this repository type.
     */
    private val currentRatePlanRepository: SmsCurrentRatePlanRepository =
        KoinJavaComponent.get(SmsCurrentRatePlanRepository::class.java)

    private val onChangeRatePlanListener = object : SmsChangeRatePlanAdapter.OnChangeRatePlanListener {
        override fun onChange(selectedRatePlan: CardSmsInformingSettings.SmsInformingRateSettings?) {
            chosenRatePlan = selectedRatePlan
            binding.smsChangeRatePlanConfirmButton.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If onCreateView runs again, for example when the fragment comes back from the back
        // stack, the existing binding is reused; initUI still runs each time, setting the
        // listeners again and creating a new adapter.
        if (!::binding.isInitialized) {
            binding = FragmentSmsChangeRatePlanBinding.inflate(inflater, container, false)
        }
        initUI()
        return binding.root
    }

    private fun initUI() {
        binding.changeSmsRatePlanBackButton.setOnClickListener { onBackPressed() }
        binding.smsChangeRatePlanRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = SmsChangeRatePlanAdapter(
                availableRateList!!,
                onChangeRatePlanListener
            )
        }
        binding.smsChangeRatePlanConfirmButton.setOnClickListener {
            sendRequest(
                ChangeSmsRatePlanRequest(
                    card?.productId,
                    smsSettingsMobilePhone,
                    chosenRatePlan?.code
                ).apply {
                    addListener(ChangeSmsRatePlanRequestListener(this@SmsChangeRatePlanFragment))
                },
                false
            )
        }
    }

    /**
     * Called only from the request listener after a successful result, so the repository changes
     * only once the server has accepted the new plan.
     */
    private fun updateCurrentRatePlan() {
        currentRatePlanRepository.value = chosenRatePlan
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    /**
     * The class is nested rather than inner, so it reaches the fragment only through the base
     * listener's fragment reference and casts it back.
     */
    private class ChangeSmsRatePlanRequestListener(fragment: SmsChangeRatePlanFragment) :
        ConfirmationRequestListener(fragment) {
        override fun setBundle(resultData: Bundle?) {
            fragment.activity?.let { UiUtils.hideKeyboard(it) }
            (fragment as SmsChangeRatePlanFragment).updateCurrentRatePlan()
            // The success screen takes the place of this one, with an empty second argument.
            fragment.replaceLastFragment(
                SuccessFragment.newInstance(
                    getStringFromRemote(R.string.sms_informing_enabled),
                    ""
                )
            )
        }
    }

    companion object {
        private const val RATE_LIST = "rate_plan_list"
        private const val CARD = "card"
        private const val PHONE_NUMBER = "phone_number"

        /**
         * Stores each value under the key its lazy property reads back; a null card or phone
         * number is passed unchanged into the request.
         */
        fun newInstance(
            availableRateList: ArrayList<CardSmsInformingSettings.SmsInformingRateSettings>,
            card: Card?,
            phoneNumber: String?
        ): SmsChangeRatePlanFragment {
            return SmsChangeRatePlanFragment().also {
                it.arguments = Bundle().apply {
                    putParcelableArrayList(RATE_LIST, availableRateList)
                    putParcelable(CARD, card)
                    putString(PHONE_NUMBER, phoneNumber)
                }
            }
        }
    }
}
