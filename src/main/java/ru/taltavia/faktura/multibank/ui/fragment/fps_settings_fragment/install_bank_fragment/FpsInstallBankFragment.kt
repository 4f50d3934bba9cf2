/*
 * Shows the client's SBP phone number, plus either a hint with a button to the account choice or a
 * message that there are no SBP accounts. The Koin-injected view model supplies both values as
 * LiveData, observed with the view's lifecycle. The button opens FpsCustomizationFragment, and the
 * back view leaves the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * This bank as the default one for SBP transfers to the client's phone number: the number, and the
 * way to the choice of the account such transfers come to. Without SBP accounts it says so.
 */
class FpsInstallBankFragment : BaseFragment() {

    /**
     * Resolved lazily by Koin on first use, in onViewCreated.
     */
    private val viewModel: IFpsInstallBankFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fps_install_bank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phone = view.findViewById<TextView>(R.id.fps_install_bank_phone)
        val message = view.findViewById<TextView>(R.id.fps_install_bank_message)
        val button = view.findViewById<Button>(R.id.fps_install_bank_button)
        view.findViewById<View>(R.id.fps_install_bank_back).setOnClickListener { onBackPressed() }
        button.setOnClickListener { innerClick(FpsCustomizationFragment()) }
        viewModel.fpsPhoneNumberData().observe(viewLifecycleOwner) { phone.text = it }
        // Each emission updates both views together: true sets the no-accounts message and passes
        // false to the button's setVisibility, while false sets the hint and passes true.
        viewModel.isFpsAccountListEmpty().observe(viewLifecycleOwner) { empty ->
            message.setText(if (empty) R.string.fps_no_accounts_or_cards_bank else R.string.sbp_install_bank_hint)
            button.setVisibility(!empty)
        }
    }

    override fun setTitle() {
        setTitle(R.string.sbp_default_bank)
    }
}
