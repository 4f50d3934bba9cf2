/*
 * Shows the result of a payment from the Bundle the payment returned, plus the SHOW_RATE flag
 * added by newInstance. onViewCreated reads the CompletedOperation under "op_inf" to fill the
 * title, icon, comment and cross-service list. It hands any phone number to the view model and
 * shows the rating block only when SHOW_RATE is set and the view model's scenario data is true. A
 * saved template also raises needStartRequest on the activity-scoped TemplatesFragmentViewModel.
 * OK runs close, which notifies the view model first and then steps back through the stack.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CompletedOperation
import ru.taltavia.faktura.multibank.ui.adapter.CrossServiceAdapterOnCompletedScreen
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The result of a confirmed payment: its state, the services it brought, and, when the screen
 * that paid allows it and it is the right moment, the question whether the user likes the app.
 * OK closes this screen with the payment form, and the screen before it when the form asked.
 */
class ConfirmedPaymentFragment : BaseFragment() {

    private val viewModel: IConfirmedPaymentFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_confirmed_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val operation = args.getParcelable<CompletedOperation>(OPERATION)
        val state = operation?.state
        // A payment sent under a template's name kept the template too, or only the template.
        val templateSaved = operation?.templateName?.let { getString(R.string.confirmed_payment_template_saved, it) }
        // The flag is set on the model scoped to the activity, so a templates screen of the same
        // activity sees it, not only this fragment.
        if (templateSaved != null) ViewModelProviders.of(requireActivity()).get(TemplatesFragmentViewModel::class.java).needStartRequest.value = true
        val title = view.findViewById<TextView>(R.id.confirmed_payment_title)
        // The title is chosen in order: the template text for a template-only save, then the
        // state's name, then the generic sent text. With no operation at all, the generic text is
        // shown.
        title.text = when {
            operation?.isOnlySaveTemplate == true -> templateSaved
            state?.name != null -> state.name
            else -> getString(R.string.confirmed_payment_sent)
        }
        state?.code?.let { view.findViewById<ImageView>(R.id.confirmed_payment_icon).setImageResource(it.detailIcon) }
        // The comment is the state comment followed, on a new line, by the template note. The note
        // is added only when a payment was also made, that is when isOnlySaveTemplate is false
        // rather than null. If both parts are null the text is empty.
        view.findViewById<TextView>(R.id.confirmed_payment_comment).text =
            listOfNotNull(state?.comment, templateSaved.takeIf { operation?.isOnlySaveTemplate == false }).joinToString("\n")
        view.findViewById<RecyclerView>(R.id.confirmed_payment_cross_services).apply {
            layoutManager = LinearLayoutManager(context)
            // Null cross services become an empty list, so the adapter always gets a list.
            adapter = CrossServiceAdapterOnCompletedScreen().apply { items = operation?.crossServices ?: ArrayList() }
        }
        args.getString(PHONE_NUMBER)?.let { viewModel.savePhoneNumber(it) }
        val rate = view.findViewById<View>(R.id.confirmed_payment_rate)
        // Without SHOW_RATE no observer is set, so this code never changes the block's visibility,
        // although its buttons still get listeners.
        if (args.getBoolean(SHOW_RATE)) {
            viewModel.isRightRateScenarioData().observe(viewLifecycleOwner) { rate.setVisibility(it == true) }
        }
        rate.findViewById<View>(R.id.rateApplicationFragmentLikeButton).setOnClickListener {
            Analytics.logEvent("rate_application_like")
            rate.setVisibility(false)
            // Opens this app's store page through the market scheme, built from the package name.
            ActionUtils.actionView(requireContext(), "market://details?id=" + requireContext().packageName)
        }
        rate.findViewById<View>(R.id.rateApplicationFragmentDislikeButton).setOnClickListener {
            Analytics.logEvent("rate_application_dislike")
            rate.setVisibility(false)
        }
        view.findViewById<View>(R.id.confirmed_payment_ok).setOnClickListener { close() }
    }

    /**
     * Finances changed with the payment; the screens showing them reload.
     */
    private fun close() {
        viewModel.clickOkButton()
        val activity = activity ?: return
        // Two back steps close this screen and the payment form, and ONE_MORE_BACK_STACK adds the
        // screen before them. The view model is told first, even when the fragment is already
        // detached and no step is taken.
        val steps = if (requireArguments().getBoolean(ONE_MORE_BACK_STACK)) 3 else 2
        repeat(steps) { activity.onBackPressed() }
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_payment_confirmed", null)
    }

    companion object {
        private const val OPERATION = "op_inf"
        private const val ONE_MORE_BACK_STACK = "one_more_back_stack"
        private const val SHOW_RATE = "show_rate"
        private const val PHONE_NUMBER = "phoneNumber"

        /**
         * result: the answer of the payment (CompletedOperation under "op_inf", and
         * "one_more_back_stack"); host: the payment form this screen closes with; showRate: whether
         * the app rating question may be asked here.
         */
        @JvmStatic
        fun newInstance(result: Bundle, host: Fragment, showRate: Boolean) = ConfirmedPaymentFragment().apply {
            // The result is copied into a new Bundle, so adding SHOW_RATE leaves the caller's
            // Bundle unchanged. The host becomes the target fragment with request code 0.
            arguments = Bundle(result).apply { putBoolean(SHOW_RATE, showRate) }
            setTargetFragment(host, 0)
        }
    }
}
