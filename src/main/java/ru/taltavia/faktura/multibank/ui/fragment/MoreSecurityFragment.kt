/*
 * Shows a full-screen screen with a seconds countdown in the toolbar that closes itself when the
 * count runs out. `initUi` starts a `Timer` once the view exists, and each tick of `ShowTimerTask`
 * lowers `time` on the timer's background thread. It then posts the new text, or the back
 * navigation, to the UI thread. The countdown's `TextView` is created only when the options menu
 * is built. `onDestroyView` cancels the timer, and the close menu item also navigates back.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.FullScreen

class MoreSecurityFragment : BaseFragment(), FullScreen {

    /**
     * Set in `initUi` and cancelled and cleared in `onDestroyView`, so no further ticks are
     * scheduled after the view is gone.
     */
    private var timer: Timer? = null
    private var timerTextView: TextView? = null
    /**
     * Seconds left on screen; only `ShowTimerTask` lowers it.
     */
    private var time: Int = 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_security, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Built here as the menu item's action view; before this runs `timerTextView` is null and
        // `setTimerText` changes nothing.
        timerTextView = TextView(context)
        setTimerText(time)
        val miTimer = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.more_secure_timer)
        miTimer.actionView = timerTextView
        miTimer.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        inflater.inflate(R.menu.menu_only_with_close_button, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.close_btn) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    inner class ShowTimerTask : TimerTask() {
        override fun run() {
            // Starting from 5, ticks at 1–4 s show 4, 3, 2, 1; the fifth tick reaches 0 and closes
            // the screen.
            time--
            if (time > 0) {
                activity?.runOnUiThread {
                    setTimerText(time)
                }
            } else {
                activity?.run {
                    runOnUiThread {
                        if (timer != null) {
                            timer?.cancel()
                        }
                        onBackPressed()
                    }
                }
            }
        }
    }

    private fun initUi() {
        // Skips scheduling when no seconds remain.
        if (time > 0) {
            timerTextView?.visibility = View.VISIBLE
            setTimerText(time)
            val task = ShowTimerTask()

            timer = Timer().apply {
                // First tick after 1000 ms, then every 1000 ms.
                schedule(task, 1000, 1000)
            }
        }
    }

    private fun setTimerText(time: Int) {
        // The seconds count is passed as the format argument of the resource string.
        val text = getString(R.string.more_secure_timer, time)
        timerTextView?.text = text
    }

    companion object {
        @JvmStatic
        fun newInstance() = MoreSecurityFragment()
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
