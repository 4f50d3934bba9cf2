/*
 * Turns changes to MediaStore's external images collection into listener callbacks.
 * createContentObserverFlow registers a ContentObserver that forwards change URIs into a flow.
 * startScreenshotDetection collects that flow on the main dispatcher and calls onScreenCaptured
 * only while the activity is still reachable through its weak reference. stopScreenshotDetection
 * cancels the job, which closes the flow and unregisters the observer.
 */
package ru.taltavia.faktura.multibank.util

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class ScreenshotDetection(
    private val activityReference: WeakReference<Activity>,
    private val listener: ScreenshotDetectionListener
) {
    var job: Job? = null

    constructor(activity: Activity, listener: ScreenshotDetectionListener) : this(
        WeakReference(activity),
        listener
    )

    fun startScreenshotDetection() {
        job = GlobalScope.launch(Dispatchers.Main) {
            // A burst of changes less than 500 ms apart yields one callback, after the last
            // change.
            createContentObserverFlow().debounce(500).collect {
                activityReference.get()?.let {
                    onContentChanged()
                }
            }
        }
    }

    fun stopScreenshotDetection() {
        job?.cancel()
    }

    fun createContentObserverFlow(): Flow<Uri> = channelFlow {
        val handler = Handler(Looper.getMainLooper())
        val contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                uri?.let { trySend(it) }
            }
        }
        // If the activity is already gone, nothing is registered and the flow just waits to be
        // cancelled.
        activityReference.get()?.contentResolver?.let { contentResolver ->
            contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                contentObserver
            )
        }
        // Runs on cancellation; unregistering is skipped if the activity has been collected by
        // then.
        awaitClose {
            activityReference.get()?.contentResolver?.unregisterContentObserver(contentObserver)
        }
    }

    private fun onContentChanged() {
        listener.onScreenCaptured()
    }

    interface ScreenshotDetectionListener {
        fun onScreenCaptured()
    }
}
