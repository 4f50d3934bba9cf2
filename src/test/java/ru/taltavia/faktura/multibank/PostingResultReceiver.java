/*
 * Replaces Robolectric's shadow of ResultReceiver.send. It reads the receiver's own handler and
 * calls its protected onReceiveResult through reflection, so results arrive on the receiver's
 * looper rather than the caller's thread.
 */
package ru.taltavia.faktura.multibank;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test shadow: ResultReceiver.send posts to the receiver's handler as Android does (Robolectric's own
 * shadow calls onReceiveResult on the sender's thread, which for RequestService is a worker thread).
 */
@Implements(ResultReceiver.class)
public class PostingResultReceiver {

    @RealObject
    private ResultReceiver real;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(real, "mHandler");
        Runnable receive = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        // A receiver built without a handler still gets its result, called at once on the sending
        // thread.
        if (handler == null) {
            receive.run();
        } else {
            handler.post(receive);
        }
    }
}
