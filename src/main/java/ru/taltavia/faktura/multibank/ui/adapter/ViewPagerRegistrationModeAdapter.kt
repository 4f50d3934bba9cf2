/*
 * Builds the tabs of the login and registration screen, with one page per entry in modes and
 * titles looked up by the same position. Without registration settings, every page is the login
 * fragment. Otherwise, the page at loginPageNumber is the login fragment and each other page is a
 * registration form for modes[position].
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.taltavia.faktura.multibank.model.RegistrationSettings
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment
import ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment.RegistrationFormFragment

class ViewPagerRegistrationModeAdapter(
        private val modes: List<Int>,
        private val titles: List<String>,
        private val registrationSetting: RegistrationSettings?,
        private val loginPageNumber: Int,
        fragmentManager: FragmentManager,
        private val isLoginPhoneNumber: Boolean,
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return if (registrationSetting == null) {
            getLoginFragment(isLoginPhoneNumber)
        } else {
            if (position == loginPageNumber) {
                getLoginFragment(isLoginPhoneNumber)
            } else {
                // registrationSetting is known to be non-null here, so it can be passed on
                // directly along with the mode at this position.
                RegistrationFormFragment.newInstance(modes[position], registrationSetting)
            }
        }

    }

    override fun getCount() = modes.size
    /**
     * Reads titles by the same position as modes, so titles needs at least modes.size entries.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * Passes the adapter's count, which is modes.size, to the login fragment along with the
     * phone-login flag.
     */
    private fun getLoginFragment(isLoginPhoneNumber: Boolean): Fragment =
            LoginFragment.newInstance(isLoginPhoneNumber, count)
}
