/*
 * Shows the confirmation screen after a deposit has been opened. It has a back button and a
 * subtitle built from remote strings, whose keyword is colored gray and opens the notifications
 * screen when tapped.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentDepositOpenOkBinding
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setTextWithKeyWord

class DepositOpenOkFragment : BaseFragment() {

    private lateinit var binding: FragmentDepositOpenOkBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept on the fragment, so when the view is recreated the same view tree is
        // reused instead of being inflated again.
        if (!::binding.isInitialized) {
            binding = FragmentDepositOpenOkBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { onBackPressed() }

        // The click lambda is attached to the keyword part of the subtitle text.
        binding.subTitle.setTextWithKeyWord(
                getStringFromRemote(R.string.status_of_the_application_can_be_viewed),
                getStringFromRemote(R.string.open_deposit_ok_key_word),
                UiUtils.getColor(R.color.gray_standart),
                { innerClick(NotificationsFragment(null)) }
        )
    }
}
