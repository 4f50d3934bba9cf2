/*
 * Hosts the app's screens in one activity: onCreate builds the drawer and both bottom bars, then
 * ties their visibility and checked items to the Koin view model's LiveData. The tabs and the auth
 * bar swap the root fragment only when the tapped screen differs from the top of the back stack.
 * App links and shortcuts arrive through doAction, from the launching intent on first creation and
 * from onNewIntent later. Before login a link waits in pendingLink, and onLogin opens it unless a
 * PIN still has to be set. drawerList holds the logged state that the toolbar icon is computed
 * from.
 */
package ru.taltavia.faktura.multibank.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject as koinInject
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ActivityDrawerBinding
import ru.taltavia.faktura.multibank.databinding.ActivityMainBinding
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.multibank.util.shortcuts.Shortcuts

/**
 * The launcher activity: the toolbar with the drawer, the screens in content_frame and the two
 * bottom bars (the one of a logged user and the one of the way in), shown as the view model says.
 * It hosts the Hilt screens (the SBP settings and subscriptions), so it is a Hilt entry point too.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Koin resolves this lazily on first use, while the class itself is a Hilt entry point. It
     * alone feeds the bottom bars' visibility and checked items.
     */
    private val mainActivityViewModel: IMainActivityViewModel by koinInject()

    private lateinit var binding: ActivityMainBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Set in initDrawer. The back stack listener, the tabs and the login handling read its
     * isLogged and firstPageAfterLogin, so initDrawer must run before any of them.
     */
    lateinit var drawerList: DrawerMenuLayout
        private set

    /**
     * A link opened before login waits here for it.
     */
    private var pendingLink: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must be the action bar before initDrawer runs, because the back stack
        // listener registered there dereferences supportActionBar with !!.
        setSupportActionBar(binding.myAwesomeToolbar)
        // The wallet on the device is asked once whether it can take the bank's cards.
        SamsungPayApi.init(this, savedInstanceState)
        initDrawer()
        initBottomBars()

        baseActivityViewModel.newToolbarVisibility.observe(this) { newToolbar ->
            // Screens with the new toolbar draw their own.
            binding.myAwesomeToolbar.visibility = if (newToolbar) View.GONE else View.VISIBLE
        }

        // App shortcuts exist only from API 25. On older systems none are registered, and only
        // links reach doAction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Shortcuts.setUp(this)
        }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // screens and the launching intent has already been handled, so repeating it would open
        // the link twice.
        if (savedInstanceState == null) {
            // A logged user starts on the drawer's first page. Otherwise the drawer takes the
            // unlogged state with true, the same flag onLogout passes as openEntry.
            if (isLogged()) setRootFragment(getFirstPageAfterLogin()) else drawerList.unLogged(true)
            doAction(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with SamsungPayApi.init in onCreate, which gets this bundle back after recreation.
        SamsungPayApi.saveState(outState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link or shortcut that reaches the running activity takes the same path as the
        // launching intent.
        doAction(intent)
    }

    private fun initDrawer() {
        drawerList = ActivityDrawerBinding.inflate(layoutInflater, binding.menuContainer, true).leftDrawer
        (binding.menuContainer.layoutParams as DrawerLayout.LayoutParams).gravity = Gravity.START
        // Both accessibility strings are main_page, so the open and the close state read alike.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.myAwesomeToolbar,
                R.string.main_page, R.string.main_page)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // When the toggle shows the arrow instead of the drawer button, a tap goes to
        // onBackPressed, which closes an open drawer first.
        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }
        drawerToggle.syncState()
        supportFragmentManager.addOnBackStackChangedListener {
            // The first screen shows the drawer button, the others the arrow back.
            FakturaToolbar.changeMenuIcon(!drawerList.isLogged,
                    supportFragmentManager.backStackEntryCount == 0, drawerToggle, supportActionBar!!)
        }
    }

    private fun initBottomBars() {
        // Menus are inflated before the listeners and observers below, since those look items up
        // by id and by position.
        binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation)
        binding.authNavigation.inflateMenu(R.menu.auth_navigation)
        binding.bottomNavigation.setOnNavigationItemSelectedListener { onNavigationItem(it) }
        binding.authNavigation.setOnNavigationItemSelectedListener { onAuthItem(it) }

        mainActivityViewModel.getNavigationBarVisibility().observe(this) {
            binding.bottomNavigation.visibility = if (it) View.VISIBLE else View.GONE
        }
        mainActivityViewModel.getAuthBarVisibility().observe(this) {
            binding.authNavigation.visibility = if (it) View.VISIBLE else View.GONE
        }
        mainActivityViewModel.bottomMenuDividerVisibilityData().observe(this) {
            binding.menuDivider.visibility = if (it) View.VISIBLE else View.GONE
        }
        mainActivityViewModel.getChatVisibility().observe(this) {
            binding.bottomNavigation.menu.findItem(R.id.nav_chat).isVisible = it
        }
        mainActivityViewModel.currentNavigationBarSelectedItem().observe(this) {
            // The view model sends a menu position, not an item id. For example, 0 checks the
            // first item whatever its id.
            binding.bottomNavigation.menu.getItem(it).isChecked = true
        }
        mainActivityViewModel.currentAuthMenuSelectedItem().observe(this) {
            binding.authNavigation.menu.getItem(it).isChecked = true
        }
    }

    private fun onNavigationItem(item: MenuItem): Boolean {
        // A new fragment is built on every tap. The else branch gives any other item id the
        // drawer's first page.
        val fragment: Fragment = when (item.itemId) {
            R.id.nav_operations -> OperationsFragment()
            R.id.nav_payments -> PaymentsWithTemplatesFragment()
            R.id.nav_chat -> ChatFragment()
            R.id.nav_more -> MoreFragment()
            else -> getFirstPageAfterLogin()
        }
        // Tapping the tab of the screen already on top keeps that screen and its state instead of
        // rebuilding it.
        openRootIfOther(fragment)
        return true
    }

    private fun onAuthItem(item: MenuItem): Boolean {
        // Only auth_more opens a screen here. Every other auth item resets the drawer to the
        // unlogged state with true.
        if (item.itemId == R.id.auth_more) {
            openRootIfOther(MoreFragment())
        } else {
            drawerList.unLogged(true)
        }
        return true
    }

    private fun openRootIfOther(fragment: Fragment) {
        val current = FragmentHelper.getLastInBackStack(this)
        // Screens match by FragmentHelper's tag, not by instance. An empty back stack always opens
        // the new root.
        if (current == null || FragmentHelper.getTag(current) != FragmentHelper.getTag(fragment)) {
            setRootFragment(fragment)
        }
    }

    override fun getToolbar(): FakturaToolbar = binding.myAwesomeToolbar

    override fun getFirstPageAfterLogin(): Fragment = drawerList.firstPageAfterLogin

    /**
     * True only in lite mode with a logged user.
     */
    fun loggedAndLiteMode(): Boolean = FakturaApp.isLiteMode() && isLogged()

    fun showArrowIcon() {
        // Forces the arrow: false stands in the place of the "back stack is empty" flag that the
        // back stack listener passes.
        FakturaToolbar.animateMenuIcon(!drawerList.isLogged, false, drawerToggle, supportActionBar!!)
    }

    /**
     * Opens the screen an app link or a shortcut names; before login the link waits for it.
     */
    fun doAction(intent: Intent?) {
        // Intents without data, such as a plain launch, and links of other apps stop here before
        // analytics, so only the app's own links are counted.
        val link = intent?.data ?: return
        if (!DeepLinkUtils.isFakturaLink(this, link.toString())) return
        // The action string tells a shortcut's intent apart from a link opened from outside.
        Analytics.logEvent(if (intent.action == "shortcut_deep_link") Analytics.GO_TO_DEEP_LINK_FROM_SHORTCUT
                           else Analytics.GO_TO_DEEP_LINK_FROM_URL)
        if (!isLogged()) {
            // Only the last link is kept. A second link before login replaces the first.
            pendingLink = link
            return
        }
        // A link that getFragmentByLink cannot map yields null and opens nothing.
        DeepLinkUtils.getFragmentByLink(link, this)?.let { innerClick(it, null) }
    }

    override fun onLogin(info: LoginResponse, needConfigurePin: Boolean) {
        // The drawer is logged before super.onLogin, so from then on back stack changes compute
        // the toolbar icon with isLogged true.
        drawerList.logged()
        super.onLogin(info, needConfigurePin)
        if (IntroDialog.isNeedPromo()) {
            // The promo flag is cleared before the dialog shows, so the intro is shown once.
            IntroDialog.userNotNeedPromo()
            showDialog(IntroDialog())
        }
        // With a PIN still to set, the link keeps waiting in pendingLink until openPendingLink is
        // called.
        if (!needConfigurePin) openPendingLink()
    }

    /**
     * The link that waited for the login, once the user is in.
     */
    fun openPendingLink() {
        val link = pendingLink ?: return
        // Cleared before opening, so a repeated call opens nothing.
        pendingLink = null
        DeepLinkUtils.getFragmentByLink(link, this)?.let { innerClick(it, null) }
    }

    override fun onLogout(openEntry: Boolean, byUser: Boolean) {
        super.onLogout(openEntry, byUser)
        drawerList.unLogged(openEntry)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it reach the back
        // stack.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
