/*
 * Settings screen whose tab pager shows one page per feature enabled in the selected bank's
 * settings. onCreateView inflates the binding only once and keeps it, building a new ViewState on
 * each call. onViewCreated then runs initUi, which wires the back button and title and builds the
 * pager. The adapter receives only title strings and chooses each page type from the title text.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.TransferByPhoneSettingsFragmentBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class TransferByPhoneSettingsFragment : DataDroidFragment() {

    private var binding: TransferByPhoneSettingsFragmentBinding? = null
    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding survives view recreation, so later calls return the same root view rather
        // than inflating again.
        if (binding == null) {
            binding = TransferByPhoneSettingsFragmentBinding.inflate(inflater, container, false)
        }
        // Rebuilt on every call with the current savedInstanceState; getViewState returns this
        // latest instance.
        viewState = ViewState(binding!!.root, savedInstanceState, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        with(binding!!) {
            transferByPhoneSettingsBackButton.setOnClickListener {
                onBackPressed()
            }
            setToolbarParam()
            createViewPager()
        }
    }

    private fun setToolbarParam() {
        binding!!.transferByPhoneSettingsAppbarTitle.text = getString(R.string.intra_settings_title)
    }

    private fun createViewPager() {
        var listTitles = arrayListOf<String>()

        // With no selected bank the title list stays empty and the pager gets zero pages.
        val bank = BanksHelper.getSelectedBank()
        if (bank != null) {
            // The card title is added before the own-bank title, so with both enabled the card
            // page is tab 0.
            if (bank.settings.isSetVisaAlias) {
                listTitles.add(resources.getString(R.string.on_card))
            }

            if (bank.settings.isIntrabankTransferByPhoneSettingDefAccEnabled) {
                listTitles.add(resources.getString(R.string.own_bank))
            }
        }

        val lengthListTitles = listTitles.size

        // With one tab or none the tab strip keeps the visibility its layout gives it.
        if (lengthListTitles > 1) {
            binding!!.transferByPhoneSettingsTabLayout.visibility = View.VISIBLE
            binding!!.transferByPhoneSettingsTabLayoutDivider.visibility = View.VISIBLE
        }

        binding!!.transferByPhoneSettingsViewPager.adapter =
            ViewPagerTransferByPhoneSettingsAdapter(
                listTitles,
                childFragmentManager
            )

        // The tab strip takes its labels from the adapter's getPageTitle, that is, from
        // listTitles.
        binding!!.transferByPhoneSettingsTabLayout.setupWithViewPager(binding!!.transferByPhoneSettingsViewPager)
    }
}
