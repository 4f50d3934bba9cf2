package ru.taltavia.faktura.multibank.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.psdev.licensesdialog.LicenseResolver
import de.psdev.licensesdialog.LicensesDialogFragment
import java.net.URL
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentAboutAppBinding
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.BoostSoftwareLicense
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility

class AboutAppFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentAboutAppBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once and then reused, so a view recreated from the back
        // stack returns the same root.
        if (!this::binding.isInitialized) binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version text comes from a literal passed into the version_is format string, not from
        // the package info.
        binding.version.text = getString(R.string.version_is, "4.11.0")
        binding.fakturaSiteView.apply {
            setOnClickListener(this@AboutAppFragment)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        binding.privacyPolicyView.apply {
            setOnClickListener(this@AboutAppFragment)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        binding.licenseAgreementsView.apply {
            setOnClickListener(this@AboutAppFragment)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }.setVisibility(true)

        binding.aboutAppBackButton.setOnClickListener(this)

        // The instruction title and link are made visible only for these two variants; for the
        // others they keep their layout visibility and get no click listener.
        if (FakturaApp.isKbhmb() || FakturaApp.isRazvitistolica()) {
            binding.instructionTitle.visibility = View.VISIBLE
            binding.instructionSiteView.apply {
                visibility = View.VISIBLE
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener(this@AboutAppFragment)
            }
        }
        binding.aboutAppLogo.setVisibility(resources.getBoolean(R.bool.show_logo_in_toolbar), false)
        binding.aboutAppLogoText.setVisibility(!resources.getBoolean(R.bool.show_logo_in_toolbar), true)
        // Each link is shown only when its string resource is non-empty, so a variant can drop a
        // link by leaving its resource blank.
        binding.fakturaSiteView.setVisibility(getString(R.string.app_site).isNotEmpty())
        binding.officialSitesView.setVisibility(getString(R.string.app_site).isNotEmpty())
        binding.privacyPolicyView.setVisibility(getString(R.string.privacy_policy_site).isNotEmpty())

        // Only the URL's authority (host, plus port if present) is displayed, with the scheme and
        // path removed; the URL constructor throws if app_site is not a valid URL.
        if (getText(R.string.app_site).isNotEmpty()) {
            binding.fakturaSiteView.text = URL(getText(R.string.app_site).toString()).authority
        }
        // The legal-info title is visible only if at least one of the privacy, license or
        // additional-link views is visible at this point.
        binding.aboutAppLegalInfoTitle.setVisibility(
            binding.privacyPolicyView.visibility == View.VISIBLE
                    || binding.licenseAgreementsView.visibility == View.VISIBLE
                    || binding.additionalLink.visibility == View.VISIBLE
        )

        if (FakturaApp.isExpo()) {
            binding.additionalLink.apply {
                visibility = View.VISIBLE
                setOnClickListener(this@AboutAppFragment)
            }
        }
        if (!TextUtils.isEmpty(getStringFromRemote(R.string.custom_copyright))) {
            binding.copyrightView.text = getStringFromRemote(R.string.custom_copyright)
        }
    }

    override fun onClick(v: View) {
        // Taps that arrive while the fragment is detached from an activity are ignored.
        val activity = activity ?: return
        when (v.id) {
            R.id.aboutAppBackButton -> onBackPressed()
            R.id.faktura_site_view -> ActionUtils.actionView(activity, getString(R.string.app_site))
            R.id.privacy_policy_view -> ActionUtils.actionView(activity, getString(R.string.privacy_policy_site))
            R.id.instruction_site_view -> ActionUtils.actionView(activity, getString(R.string.user_instruction))

            R.id.license_agreements_view -> {
                // The Boost license is registered before the dialog is built so that notices
                // naming it can be resolved; this happens again on every tap.
                LicenseResolver.registerLicense(BoostSoftwareLicense())
                LicensesDialogFragment.Builder(requireContext())
                    .setNotices(R.raw.notices).setShowFullLicenseText(false)
                    .setIncludeOwnLicense(true)
                    .build()
                    .show(childFragmentManager, null)
            }

            R.id.additional_link -> ActionUtils.actionView(activity, getString(R.string.additional_in_about_app_link))
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments, since everything it shows comes from resources
         * and variant checks.
         */
        fun newInstance() = AboutAppFragment()
    }
}
