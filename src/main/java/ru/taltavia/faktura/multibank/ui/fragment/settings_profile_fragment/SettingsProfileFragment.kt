/*
 * Builds the settings menu once, when the view is created, as icon-and-text rows that each carry
 * one of the click ids from the companion object. The first three rows are always there; the push,
 * transfers by phone and SBP rows are added only when push rights or the selected bank's settings
 * allow them. A tap passes the row's id to onClickItem, which opens the matching screen or the SBP
 * bottom sheet, or shows a dialog that writes the edited name into the activity-wide
 * ProfileViewModel.
 */
package ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRecyclerBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.ChangePasswordFragment
import ru.taltavia.faktura.multibank.ui.fragment.MoreSecurityFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationDevicesFragment
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileAdapter
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileViewModel
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment

/**
 * The user's settings: the name shown in the profile, password and security, and the settings of
 * pushes, transfers by phone and SBP that the selected bank offers.
 */
class SettingsProfileFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRecyclerBinding.inflate(inflater, container, false)
        binding.content.layoutManager = LinearLayoutManager(context)
        // getData runs only here, so a change of bank settings shows only when the view is created
        // again.
        binding.content.adapter = ProfileAdapter(getData(), true) { onClickItem(it) }
        return binding.root
    }

    override fun setTitle() {
        setTitle(R.string.settings)
    }

    private fun getData(): ArrayList<SimpleImgAndTextRecourseModel> {
        // Null when no settings are loaded; the == true checks below then leave out the optional
        // rows.
        val settings = BanksHelper.getSelectedBankSettings()
        val items = arrayListOf(
            SimpleImgAndTextRecourseModel(R.drawable.ic_login_contact, R.string.settings_profile_name, NAME_CLICK),
            SimpleImgAndTextRecourseModel(R.drawable.ic_login_password, R.string.settings_profile_password, PASSWORD_CLICK),
            SimpleImgAndTextRecourseModel(R.drawable.ic_safety_keyhole, R.string.settings_profile_security, SECURITY_CLICK)
        )
        if (BanksHelper.canHeadBanksManagePush()) {
            items.add(SimpleImgAndTextRecourseModel(R.drawable.ic_notification_bad, R.string.settings_profile_push, PUSH_CLICK))
        }
        // Either kind of transfer by phone is enough to show their row.
        if (settings?.isSetVisaAlias == true || settings?.isIntrabankTransferByPhoneSettingDefAccEnabled == true) {
            items.add(SimpleImgAndTextRecourseModel(R.drawable.ic_phone_number, R.string.settings_profile_transfers_by_phone, PHONE_CLICK))
        }
        if (settings?.isTransferFpsEnabled == true) {
            items.add(SimpleImgAndTextRecourseModel(R.drawable.ic_sbp, R.string.fps_menu_title, SBP_CLICK))
        }
        return items
    }

    private fun onClickItem(id: Int) {
        // An id with no branch does nothing.
        when (id) {
            NAME_CLICK -> editName()
            PASSWORD_CLICK -> innerClick(ChangePasswordFragment())
            SECURITY_CLICK -> innerClick(MoreSecurityFragment.newInstance())
            PUSH_CLICK -> innerClick(NotificationDevicesFragment())
            PHONE_CLICK -> innerClick(TransferByPhoneSettingsFragment())
            SBP_CLICK -> SbpSettingsBottomSheetDialog().show(parentFragmentManager, SbpSettingsBottomSheetDialog::class.java.simpleName)
        }
    }

    private fun editName() {
        // Scoped to the activity, so every fragment of that activity that asks for
        // ProfileViewModel gets this same instance and its name.
        val model = ViewModelProviders.of(requireActivity()).get(ProfileViewModel::class.java)
        // Prefilled with the current name, or empty when none is loaded yet.
        val input = EditText(requireContext()).apply { setText(model.getUserNameLiveData().value) }
        // On OK the text is trimmed of surrounding spaces before it is saved; Cancel closes
        // without change.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_profile_name)
            .setView(input)
            .setPositiveButton(R.string.ok) { _: DialogInterface, _: Int -> model.setUserName(input.text.toString().trim()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * The values only need to differ; they link the rows made in getData to the branches of
         * onClickItem.
         */
        private const val NAME_CLICK = 1
        private const val PASSWORD_CLICK = 2
        private const val SECURITY_CLICK = 3
        private const val PUSH_CLICK = 4
        private const val PHONE_CLICK = 5
        private const val SBP_CLICK = 6
    }
}
