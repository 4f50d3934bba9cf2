/*
 * Builds the Me2Me request form from three input views: a bank field that opens the bank search
 * instead of taking text, an amount and a message. Edits go to the view model, which answers with
 * the chosen bank, the button state, the info text, progress and errors. The send button passes a
 * Me2MeRequest to the base fragment's sendRequest, with its verifyListener attached.
 */
package ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.Me2MeRequest
import ru.taltavia.faktura.multibank.databinding.Me2meRequestFragmentBinding
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

/**
 * Asks the user's own account in another bank to send money here through SBP: the bank (one of
 * those the form offers), the sum and a message of up to 140 characters.
 */
class Me2MeRequestMoneyFragment : DataDroidFragment() {

    /**
     * Injected lazily from Koin, on first use.
     */
    private val viewModel: IMe2MeRequestFragmentViewModel by inject()
    private lateinit var binding: Me2meRequestFragmentBinding
    private var viewState: ProgressDialogViewState? = null
    /**
     * The last bank published by selectedBankData; send does nothing while it is null.
     */
    private var bank: SelectItem? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Me2meRequestFragmentBinding.inflate(inflater, container, false)
        viewState = ProgressDialogViewState(requireActivity())
        binding.me2MeRequestFragmentBackButton.setOnClickListener { onBackPressed() }
        // Maps the app bar collapse to motion progress: offset 0 gives 0, offset -100 of a 200
        // range gives 0.5, and full collapse gives 1.
        binding.me2MeRequestFragmentAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            binding.me2MeRequestFragmentMotionLayout.progress = -offset.toFloat() / appBar.totalScrollRange
        })
        binding.me2MeRequestFragmentBanksSelect.apply {
            setFragment(this@Me2MeRequestMoneyFragment)
            setField(Field.newTextbox("payerBankId", R.string.me2me_payer_bank, null, true))
            // The bank is picked on the bank search screen, not typed.
            valueField.isFocusable = false
            valueField.setOnClickListener { innerClick(SearchBankFragment.newInstance()) }
        }
        binding.me2MeRequestFragmentFragmentAmount.apply {
            setFragment(this@Me2MeRequestMoneyFragment)
            setField(Field.newTextbox("amount", R.string.payment_sum, R.string.empty, null, true, true, true))
            // A null value is passed as an empty string, so the view model always gets text.
            setCallable { viewModel.amountChange(value ?: "") }
        }
        binding.me2MeRequestFragmentFragmentMessage.apply {
            setFragment(this@Me2MeRequestMoneyFragment)
            setField(Field.newMemo("message", R.string.me2me_message, MAX_MESSAGE, false, null))
            setCallable { viewModel.messageChange(value ?: "") }
        }
        binding.me2MeRequestFragmentFragmentButton.setOnClickListener { send() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chosen bank is kept for send as well as shown; a null bank clears the text.
        viewModel.selectedBankData().observe(viewLifecycleOwner) {
            bank = it
            binding.me2MeRequestFragmentBanksSelect.setText(it?.name)
        }
        viewModel.me2MeRequestFragmentButtonEnable().observe(viewLifecycleOwner) {
            binding.me2MeRequestFragmentFragmentButton.isEnabled = it
        }
        viewModel.infoBlockData().observe(viewLifecycleOwner) {
            binding.me2MeRequestFragmentFragmentBottomInfoBlock.text = it?.bottomInfoBlock
        }
        viewModel.progressData().observe(viewLifecycleOwner) { if (it) viewState?.progressShow() else viewState?.progressHide() }
        viewModel.customErrorData().observe(viewLifecycleOwner) { showCustomErrorDialog(it) }
        // Only a fresh start requests the form, not a recreation of the screen; progress is shown
        // at once rather than waiting for progressData.
        if (savedInstanceState == null) {
            viewState?.progressShow()
            viewModel.getMe2MeRequestForm()
        }
    }

    private fun send() {
        // Without a chosen bank nothing is sent; only the amount field is validated, and the
        // message goes as it is.
        val payerBank = bank ?: return
        if (binding.me2MeRequestFragmentFragmentAmount.validate()) {
            sendRequest(Me2MeRequest(payerBank.id, binding.me2MeRequestFragmentFragmentAmount.value,
                binding.me2MeRequestFragmentFragmentMessage.value).addListener(verifyListener))
        }
    }

    override fun getConfirmMessage(): String = getString(R.string.me2me_request_sent)

    override fun setTitle() {
        setTitle(R.string.me2me_request_title)
    }

    override fun onDestroy() {
        // The view model is told before the base class destroys the fragment.
        viewModel.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val MAX_MESSAGE = 140
    }
}
