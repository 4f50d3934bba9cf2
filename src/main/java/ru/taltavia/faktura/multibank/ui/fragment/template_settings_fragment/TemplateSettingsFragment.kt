/*
 * Shows a saved payment template's settings form and lets the user save or delete the template.
 * The template arrives in the arguments and is read in requestData. createForm binds it to the
 * settings view and, for an active auto-payment whose next dates are missing, fetches those dates.
 * createRequest then decides whether a save request is needed at all. Save and delete results go
 * through nested listeners that set needStartRequest on the activity-scoped
 * TemplatesFragmentViewModel, send a local broadcast and leave the screen, while delete clicks are
 * ignored as long as a warning dialog is showing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.PartOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteTemplateRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.NextAutoPaymentsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.UpdateTemplateRequest
import ru.taltavia.faktura.multibank.databinding.FragmentTemplateSettingsFormBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.RegularPayFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

class TemplateSettingsFragment : FormFragment(), RegularPayFragment.AutoPaySettings,
    WarningDialogFragment.IWarningShowListener {

    private lateinit var template: Template
    /**
     * Set by onWarningShow and cleared by onWarningDismiss; while it is true, clicks on the delete
     * button send no request.
     */
    private var hasWarningDialog = false
    private lateinit var binding: FragmentTemplateSettingsFormBinding

    private lateinit var templatesFragmentViewModel: TemplatesFragmentViewModel

    override fun requestData(savedInstanceState: Bundle?) {
        // The non-null assertion throws unless the fragment was given a "template" argument, as
        // newInstance does.
        template = arguments?.getParcelable(TEMPLATE)!!
    }

    override fun getViewOrBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is inflated once per fragment instance, so a later call returns the same
        // root view instead of a new one.
        if (!::binding.isInitialized) {
            binding = FragmentTemplateSettingsFormBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    @Throws(NoPayAccountsException::class, NoValidFormException::class)
    override fun createForm() {
        // Scoped to the activity rather than this fragment, so other fragments in the same
        // activity share this instance and see the needStartRequest flag.
        templatesFragmentViewModel =
            ViewModelProviders.of(activity!!).get(TemplatesFragmentViewModel::class.java)
        val templateSettings = binding.templateSettings

        templateSettings.setSmsCodeNumber(BanksHelper.getSelectedBankSettings()?.smsCodePhoneNumber)
        templateSettings.setTemplate(template)
        templateSettings.setFragment(this)

        val autoPay = template.settings?.autoPay
        // Next payment dates are fetched only for an active auto-payment whose dates are still
        // null; the result is passed to the settings view by NextPaymentsListener.
        if (autoPay != null && autoPay.isActive && autoPay.nextAutoPayments == null) {
            val request = NextAutoPaymentsRequest(templateSettings.templateServiceSettings)
            requestList.add(request.addListener(NextPaymentsListener(this)))
            requestManager.execute(request)
        }

        binding.changeTemplateParams.setOnClickListener {
            val formFragment = template.formFragment
            formFragment?.apply {
                // The edit form is given this screen's own target fragment and request code, so it
                // reports to the same PaymentFragment.
                setTargetFragment(
                    this@TemplateSettingsFragment.targetFragment,
                    this@TemplateSettingsFragment.targetRequestCode
                )
                // The flag is set only when the form fragment already has an arguments bundle;
                // because of the safe call, a form without one opens without it.
                arguments?.putBoolean("chtmpps", true)
                this@TemplateSettingsFragment.innerClick(this)
            }
        }
        binding.templateSettingsFragmentBackButton.setOnClickListener {
            onBackPressed()
        }
        binding.deleteTemplateButton.run {
            setOnClickListener {
                if (!hasWarningDialog) {
                    val request = DeleteTemplateRequest(template.id)
                    val listener = DeleteRequestListener(this@TemplateSettingsFragment)
                    sendRequest(request.addListener(listener))
                }
            }
            // Settings that are null hide the delete button, just as isCanDelete false does.
            setVisibility(template.settings?.isCanDelete ?: false)
        }
    }


    override fun onFormCreated() {
        val settings = template.settings
        // The action button is hidden when settings are null or when the name, SMS code and
        // schedule are all locked, since nothing on the form could then be saved.
        if (settings == null
            || !(settings.isCanChangeName
                    || settings.isCanChangeSmsCode
                    || settings.isCanChangeSchedule)
        ) {
            viewsState.setBtnHide()
        }
    }

    override fun createRequest(): Request? {
        val templateServiceSettings = binding.templateSettings.templateServiceSettings
        // When nothing changed, no request is built; this method itself shows the success toast,
        // skips the list update and leaves the screen.
        return if (templateServiceSettings.needSendToRequest(template)) {
            UpdateTemplateRequest(templateServiceSettings)
        } else {
            showSavedSettingsSuccess(false)
            null
        }
    }

    override fun getVerifyListener(): RequestListener = SaveRequestListener(this)

    override fun onWarningShow() {
        hasWarningDialog = true
    }

    override fun onWarningDismiss() {
        hasWarningDialog = false
    }

    private class SaveRequestListener(fragment: TemplateSettingsFragment) :
        OverContentRequestListener<TemplateSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // Both save and delete set this flag before running their own success handling.
            fragment.templatesFragmentViewModel.needStartRequest.value = true
            fragment.showSavedSettingsSuccess(true)
        }
    }

    private class DeleteRequestListener(fragment: TemplateSettingsFragment) :
        OverContentRequestListener<TemplateSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment.templatesFragmentViewModel.needStartRequest.value = true
            fragment.showDeletedSuccess()
        }
    }

    private fun showSavedSettingsSuccess(withUpdateList: Boolean) {
        val activity = activity
        UiUtils.showRequiredToast(activity, R.string.settings_successfully_saved, Toast.LENGTH_LONG)
        if (withUpdateList) {
            val templateServiceSettings = binding.templateSettings.templateServiceSettings
            // The edited settings are merged into the local template before the "upd_ts"
            // broadcast, so the template object reflects what was saved.
            templateServiceSettings.mergeWithTemplate(template)
            LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
                .sendBroadcast(Intent("upd_ts"))
        }
        // If the fragment is detached, activity is null, so the toast is given null and there is
        // no back navigation.
        activity?.onBackPressed()
    }

    private fun showDeletedSuccess() {
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
            .sendBroadcast(Intent("del_temp").putExtra("del_temp", template as Parcelable))
        val activity = activity
        UiUtils.showRequiredToast(activity, R.string.template_successfully_deleted, Toast.LENGTH_LONG)
        if (activity != null) {
            // Leave this screen and the one beneath it
            activity.onBackPressed()
            activity.onBackPressed()
        }
    }

    override fun validate(): Boolean {
        // Names are trimmed first, so the base validation checks the trimmed values.
        binding.templateSettings.trimNames()
        return super.validate()
    }

    override fun setAutoPaySettings(autoPay: AutoPay?) {
        binding.templateSettings.setAutoPaySettings(autoPay)
    }

    private class NextPaymentsListener(fragment: TemplateSettingsFragment) :
        PartOfContentRequestListener<TemplateSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The value read under "bundle.next.auto" may be null, and it is passed on as-is.
            fragment.binding.templateSettings
                .setNextAutoPayments(resultData.getParcelable("bundle.next.auto"))
        }

        override fun getViewState(): ViewState? {
            return null
        }
    }

    companion object {

        private const val TEMPLATE = "template"

        @JvmStatic
        fun newInstance(template: Template, target: PaymentFragment): Fragment {
            val fragment = TemplateSettingsFragment()
            val args = Bundle()
            args.putParcelable(TEMPLATE, template)
            fragment.arguments = args
            // The target and request code 42 are later handed on to the template form opened
            // through changeTemplateParams.
            fragment.setTargetFragment(target, 42)
            return fragment
        }
    }
}
