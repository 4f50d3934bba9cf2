/*
 * Resizes the activity's content view when the soft keyboard opens or closes, using a
 * keyboard-visibility listener registered once per instance and removed when the observed
 * lifecycle reaches ON_DESTROY. On opening, it saves the current content height in heightView and
 * shrinks the view to the bottom of the visible window frame. On closing, it restores that saved
 * height. The three-argument overload sets two things before registering: a flag that skips
 * resizing, and a callback run after every change. revertViewPartametr hides the keyboard and
 * resets the margins and the saved height by hand.
 */
package ru.taltavia.faktura.multibank.util

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Registers itself on the given lifecycle at construction, so unregisterKeyboardListener runs on
 * ON_DESTROY without any call from outside.
 */
class ViewResizeUtils(
        val lifecycle: Lifecycle
) : LifecycleObserver {

    /**
     * Content height captured on the last keyboard opening, so closing can restore it; it stays 0
     * until the first opening.
     */
    private var heightView = 0

    private var keyboardLisner: Unregistrar? = null
    /**
     * When true, the listener only updates the state fields and the callback and leaves the layout
     * untouched.
     */
    private var isOnlyKeybordListener: Boolean = false
    private var keybordCallBack: KeybordCallBack? = null
    var isOpenKeybord = false
    val isOpenKeybordLiveData = MutableLiveData<Boolean>()

    init {
        lifecycle.addObserver(this)
    }


    /**
     * Registers only once: a second call, even with another activity, is ignored while
     * keyboardLisner is set, and the flag and callback fields are read on each event.
     */
    fun addKeyboardLisner(activity: Activity) {

        FakturaApp.crashlytics.log("tag test chatActivity name : $activity")
        if (keyboardLisner == null) {
            keyboardLisner = KeyboardVisibilityEvent.registerEventListener(activity) { isOpen ->
                isOpenKeybord = isOpen
                isOpenKeybordLiveData.value = isOpen
                if (!isOnlyKeybordListener) {
                    FakturaApp.crashlytics.log("tag test chatisOpen : $isOpen")
                    FakturaApp.crashlytics.log("tag test chatheightView : $heightView")
                    val window: Window = activity.window
                    var newHeight = heightView
                    // Получаем наш контейнер
                    val view = window.decorView.findViewById<View>(android.R.id.content)
                    FakturaApp.crashlytics.log("tag test chatmRootWindow : $window")
                    FakturaApp.crashlytics.log("tag test chatmRootView : $view")
                    var marginTop = 0
                    val rect = Rect()
                    // On opening with SDK at or below M, the view height is 1800, the frame bottom
                    // is 1100 and the status bar top is 60; that gives height 1100, top margin
                    // 1800-1100-60=640 and bottom margin 60. On newer SDKs both margins are 0.
                    val marginBottom = if (isOpen) {
                        // Узнаем размер видимой части формы приложения
                        val wd = window.decorView
                        heightView = view.height
                        wd.getWindowVisibleDisplayFrame(rect)
                        newHeight = rect.bottom
                        FakturaApp.crashlytics.log("tag test chatview : $wd")
                        FakturaApp.crashlytics.log("tag test chatheightView : $heightView")
                        FakturaApp.crashlytics.log("tag test chatnewHeight : $newHeight")
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            FakturaApp.crashlytics.log("tag test chatНа всякий случай!");
                            marginTop = view.height - newHeight - getStatusBarHeight(activity)
                            getStatusBarHeight(activity)
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    setLayoutParams(view, newHeight, marginTop, marginBottom)
                }
                keybordCallBack?.changeKeybordState()
            }
        }
    }

    /**
     * The top of the visible display frame is taken as the status bar height.
     */
    private fun getStatusBarHeight(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }

    /**
     * The fields are assigned before delegating, so they also take effect when a listener is
     * already registered.
     */
    fun addKeyboardLisner(activity: Activity, isOnlyKeybordListener: Boolean, keybordCallBack: KeybordCallBack?) {
        this.isOnlyKeybordListener = isOnlyKeybordListener
        this.keybordCallBack = keybordCallBack
        addKeyboardLisner(activity)
    }


    private fun setLayoutParams(view: View, newHeight: Int, marginTop: Int, bottomMargin: Int) {
        FakturaApp.crashlytics.log("tag test chatprivate fun setLayoutParams: ")
        FakturaApp.crashlytics.log("tag test chatheightView : $newHeight");
        FakturaApp.crashlytics.log("tag test chatmarginTop : $marginTop");
        FakturaApp.crashlytics.log("tag test chatmarginBottom : $bottomMargin");
        // Requires the content view's parent to be a LinearLayout; any other parent type makes
        // this cast throw ClassCastException.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.height = newHeight
        params.topMargin = marginTop
        params.bottomMargin = bottomMargin
        view.layoutParams = params
        FakturaApp.crashlytics.recordException(RuntimeException("tag test chat"))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterKeyboardListener() {
        keyboardLisner?.unregister()
    }

    interface KeybordCallBack {
        fun changeKeybordState();
    }

    /**
     * Zero margins are always applied, but the height is restored only if a keyboard opening has
     * saved one.
     */
    fun revertViewPartametr(activity: Activity) {
        UiUtils.hideKeyboard(activity)
        val window: Window = activity.window
        // Получаем наш контейнер
        val view = window.decorView.findViewById<View>(android.R.id.content)
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.topMargin = 0;
        params.bottomMargin = 0
        if (heightView != 0) {
            params.height = heightView
        }
        view.layoutParams = params
    }


}
