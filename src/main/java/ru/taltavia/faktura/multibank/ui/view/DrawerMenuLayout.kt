/*
 * A RelativeLayout that inflates the drawer and builds a three-item menu: the main page, a test
 * item, and a login/exit item that is always kept last. Clicks on the menu are turned into new
 * fragment instances by reflection and passed to the Host, which is the context if that context
 * implements Host. logged() and unLogged() keep the adapter's login flag in step with this view.
 * They also rewrite the last item's label and its target fragment. The selected position and the
 * login state are saved in a Bundle and replayed on restore.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DrawerBinding
import ru.taltavia.faktura.multibank.ui.DrawerMenuItem
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class DrawerMenuLayout : RelativeLayout {

    /**
     * Assigned in initRecyclerView, which each constructor reaches through initializeViews.
     */
    private lateinit var drawerMenuAdapter: DrawerMenuAdapter
    /**
     * Stays null unless the constructor's context implements Host. The click paths dereference it
     * with !!.
     */
    private var host: Host? = null
    private lateinit var binding: DrawerBinding

    /**
     * Mirrors the adapter's logged flag. It is saved and restored with the instance state.
     */
    var isLogged = false

    /**
     * Within this class it is only set to false, in unLogged. Other code reads it.
     */
    var isNeedRequestParentLayout = false

    var userName: String? = null

    companion object {
        private const val CURRENT_VIEW_KEY = "currentViewKey"
        private const val LOGGED_KEY = "loggedKey"
        const val INSTANCE_STATE = "instanceState"
        /**
         * Matches the three entries that getItems adds.
         */
        const val INITIAL_CAPACITY = 3
    }

    private val callback: DrawerMenuAdapter.Callback = object : DrawerMenuAdapter.Callback {
        override fun selectItem(selectItem: DrawerMenuItem) {
            // Logs the item's label, resolved from its string resource, before navigating.
            Analytics.logEventPush("click", "menu", resources.getString(selectItem.name))
            val fr = getFragment(selectItem.fragment)
            if (fr != null) {
                // A drawer click passes isRootFragment false, whereas setSelectedItem passes true.
                onDrawerItemClick(fr, false)
            } else {
                // If the fragment cannot be created, nothing is opened and only an analytics event
                // is logged.
                Analytics.logEventWithInfo("unexpected_problem", "fragment in null then click on drawerMenu")
            }
        }
    }

    /**
     * Each read creates a new MainPageFragment instance.
     */
    val firstPageAfterLogin: Fragment
        get() = MainPageFragment.newInstance(true)

    /**
     * Each read builds a fresh instance of the selected item's fragment class, not the fragment
     * currently on screen.
     */
    val currentSelectedFragment: Fragment?
        get() {
            val clazz = drawerMenuAdapter.items[drawerMenuAdapter.currentSelectedPos].fragment
            return getFragment(clazz)
        }

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        if (!this::binding.isInitialized) {
            // Passing this as the root attaches the inflated drawer layout as children of this
            // view.
            binding = DrawerBinding.inflate(LayoutInflater.from(context), this)
        }

        // Animates child layout changes inside the drawer.
        layoutTransition = LayoutTransition()

        initRecyclerView()

        // Only a context that itself implements Host matches. A wrapper around such a context does
        // not.
        if (context is Host) {
            this.host = context
        }
    }

    private fun initRecyclerView() {
        drawerMenuAdapter = DrawerMenuAdapter(callback)
        binding.menuItems.adapter = drawerMenuAdapter
        // The items setter calls notifyDataSetChanged, so the menu draws right away.
        drawerMenuAdapter.items = getItems()
    }

    private fun getItems(): ArrayList<DrawerMenuItem> {
        val list = ArrayList<DrawerMenuItem>(INITIAL_CAPACITY)
        list.add(
            DrawerMenuItem(
                R.string.main_page, R.drawable.ic_drawer_main,
                MainPageFragment::class.java, true
            )
        )

        // handle test menu
        val tmi = object : DrawerMenuItem(TestFragment::class.java) {}
        list.add(tmi)

        // This entry must stay last, because changeEntryFragment, setLoginItemText and unLogged
        // all address it as items.size - 1.
        list.add(
            DrawerMenuItem(
                R.string.exit, R.drawable.ic_drawer_exit,
                entryFragment
            )
        )

        return list
    }

    /**
     * Recomputed from preferences on every read. If a "fragment_login" entry exists and the pin
     * flag is true, it returns PinCodeFragment. Otherwise it returns GreetingsFragment, unless the
     * greetings flag is stored as false, which gives EnterModeFragment.
     */
    private val entryFragment: Class<*>
        get() {
            val prefs = FakturaApp.getPrefs()
            val hasUsername = prefs.contains("fragment_login")
            val hasPinCode = prefs.getBoolean("has_user_pin_code?", false)
            val isGuest = "prod" == "dev" && FakturaApp.isDefault()
            val showGreetingsPage = prefs.getBoolean("GreetingsFragmentShowGreetingsPage", true)

            // Both conditions are needed. For example, a saved login without a pin falls through
            // to the greetings or enter-mode choice.
            return if (hasUsername && hasPinCode) {
                PinCodeFragment::class.java
            } else {
                if (isGuest || showGreetingsPage) GreetingsFragment::class.java else EnterModeFragment::class.java
            }
        }

    fun changeEntryFragment() {
        // Changes the item in place without notifying the adapter. The new class is only used when
        // the item is next clicked or selected.
        drawerMenuAdapter.items[drawerMenuAdapter.items.size - 1].fragment = entryFragment
    }

    /**
     * Label and fragment are changed before adapter.logged is set, so that setter's redraw already
     * shows them. With the three items, selectViewPos is 2.
     */
    fun unLogged(needCreateFragment: Boolean) {
        isLogged = false
        changeEntryFragment()
        userName = null
        val selectViewPos = drawerMenuAdapter.items.size - 1
        setLoginItemText(R.string.enter)
        drawerMenuAdapter.logged = false
        // Highlights the entry item. When needCreateFragment is true, setSelectedItem also opens
        // that item's fragment as a root fragment.
        drawerMenuAdapter.currentSelectedPos = selectViewPos
        if (needCreateFragment) {
            setSelectedItem(selectViewPos)
        }
        isNeedRequestParentLayout = false
    }

    fun logged() {
        isLogged = true
        // The label is set before the logged setter redraws, so the row shows the new text.
        setLoginItemText(R.string.exit)
        drawerMenuAdapter.logged = true
        changeEntryFragment()
    }

    private fun setLoginItemText(text: Int) {
        drawerMenuAdapter.items[drawerMenuAdapter.items.size - 1].name = text
    }

    fun selectPreviousView() {
        // Position 0 is the main page item.
        drawerMenuAdapter.currentSelectedPos = 0
    }

    private fun setSelectedItem(pos: Int) {
        val selectItem = drawerMenuAdapter.items[pos]
        // If the item has no fragment class or it cannot be instantiated, the method returns
        // without opening anything.
        val fr = selectItem.fragment?.let { getFragment(it) } ?: return
        host!!.onDrawerItemClick(fr, true, 0)
    }

    fun onDrawerItemClick(fr: Fragment, isRootFragment: Boolean) {
        host!!.onDrawerItemClick(fr, isRootFragment, 0)
    }

    private fun getFragment(clazz: Class<*>): Fragment? {
        try {
            // Class.newInstance needs an accessible no-argument constructor, and the two failures
            // that break that rule are caught below. A class that is not a Fragment throws
            // ClassCastException, which is not caught here.
            return clazz.newInstance() as Fragment
        } catch (e: InstantiationException) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
        }

        return null
    }

    override fun onSaveInstanceState(): Parcelable {
        // The parent's state is wrapped in the Bundle under INSTANCE_STATE so that
        // onRestoreInstanceState can unwrap it. Android only saves view state for views that have
        // an id.
        val bundle = Bundle()
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
        bundle.putInt(CURRENT_VIEW_KEY, drawerMenuAdapter.currentSelectedPos)
        bundle.putBoolean(LOGGED_KEY, isLogged)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            this.isLogged = state.getBoolean(LOGGED_KEY)

            // Replaying logged() or unLogged(false) brings the last item's label and fragment back
            // into step, without opening a fragment. The selection set by unLogged is then
            // overwritten by the saved position.
            if (isLogged)
                logged()
            else
                unLogged(false)

            // Defaults to -1 when the key is missing, which leaves no row highlighted.
            val recyclerPosition = state.getInt(CURRENT_VIEW_KEY, -1)

            drawerMenuAdapter.currentSelectedPos = recyclerPosition

            // Hands the parent back the state it produced in onSaveInstanceState.
            super.onRestoreInstanceState(state.getParcelable(INSTANCE_STATE))

        } else {
            // Any state that is not a Bundle goes to the parent unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    interface Host {
        /**
         * mainFragment receives the isRootFragment flag used by this view: true from
         * setSelectedItem and false from menu clicks.
         */
        fun onDrawerItemClick(fragment: Fragment, mainFragment: Boolean, count: Int)
        fun showDialog(addFragment: DialogFragment)
    }
}
