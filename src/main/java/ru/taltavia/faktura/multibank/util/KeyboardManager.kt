/*
 * Reports how many pixels at the bottom of the activity's window are hidden, such as by a soft
 * keyboard, as an Observable. It emits on layout passes while subscribed, not on subscription
 * itself.
 */
package ru.taltavia.faktura.multibank.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity

/**
 * *@property activity, у которой отслеживается высота клавиатуры
 */
class KeyboardManager(
    private val activity: BaseActivity
) {
    fun status(): Observable<Int> {
        // distinctUntilChanged drops repeated layouts that give the same height.
        return Observable.create<Int> { emitter ->
            val contentView =
                activity.findViewById<View>(android.R.id.content)

            val status = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                contentView.getWindowVisibleDisplayFrame(r)
                // Root height minus the visible frame's bottom: 2000 - 1200 gives 800, and 0 when
                // nothing covers the window.
                emitter.onNext(contentView.rootView.height - r.bottom)
            }
            contentView.viewTreeObserver.addOnGlobalLayoutListener(status)

            // Unsubscribing removes the listener from the view tree.
            emitter.setCancellable {
                contentView.viewTreeObserver
                    .removeOnGlobalLayoutListener(status)
            }
        }.distinctUntilChanged()
    }

}
