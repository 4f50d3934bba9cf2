/*
 * Drives a fingerprint prompt's visuals from FingerprintManager callbacks. startListening either
 * starts authentication with a fresh CancellationSignal or, without a crypto object, hides the
 * scanner and explains why in a dialog. Errors, help hints and failed attempts update the
 * FingerprintView and error view, and a reset is scheduled 1.6 seconds later. Success marks the
 * view, cancels any pending reset and notifies the Callback, optionally one second later.
 * stopListening flags the cancel as self-made so the cancellation error it triggers is not shown.
 */
package ru.taltavia.faktura.multibank.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Delay before callback.onAuthenticated when hasSuccessDelay is set, keeping the success state
     * visible meanwhile.
     */
    private final static long SUCCESS_TIMEOUT_MILLIS = 1000;
    /**
     * How long an error or hint stays on screen before the reset runnable clears it.
     */
    private final static long RESET_TIMEOUT_MILLIS = 1600;

    private final FingerprintManager fingerprintManager;

    private final FingerprintView fingerprintView;
    /**
     * A TextView here receives message text; any other view serves as the Snackbar anchor. Either
     * way it hosts the posted runnables and supplies resources.
     */
    private final View errorContentView;

    private final boolean hasSuccessDelay;

    private final Callback callback;

    /**
     * Non-null only between startListening and stopListening; stopListening nulls it, so a
     * repeated stop does nothing.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Set on success and cleared only by reset.
     */
    private boolean authenticationSucceeded;
    /**
     * True when the cancel came from stopListening, so the error callback it causes is ignored;
     * startListening clears it.
     */
    private boolean selfCancelled;

    private FingerprintUiHelper(FingerprintManager fingerprintManager, FingerprintView fingerprintView, View errorContentView, boolean hasSuccessDelay, Callback callback) {
        this.fingerprintManager = fingerprintManager;
        this.fingerprintView = fingerprintView;
        this.errorContentView = errorContentView;
        this.hasSuccessDelay = hasSuccessDelay;
        this.callback = callback;
    }

    /**
     * Clears the message text and returns the fingerprint view to its idle state; showError posts
     * it and reset runs it directly.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (errorContentView instanceof TextView) {
                ((TextView) errorContentView).setText(null);
            }
            fingerprintView.onReset();
        }
    };

    /**
     * Builder class for {@link FingerprintUiHelper}: obtains the fingerprint manager
     * from the context and takes the other arguments in the {@link #build} method.
     */
    public static class FingerprintUiHelperBuilder {

        private final FingerprintManager mFingerPrintManager;

        public FingerprintUiHelperBuilder(Context context) {
            mFingerPrintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }

        public FingerprintUiHelper build(FingerprintView fingerprintView, View errorContentView, boolean hasSuccessDelay, Callback callback) {
            return new FingerprintUiHelper(mFingerPrintManager, fingerprintView, errorContentView, hasSuccessDelay, callback);
        }
    }

    /**
     * Starts listening for fingerprint events.
     * @param cryptoObject
     * @param activity - активити для показа сообщения
     * @param hideReasonRef - string.reference причина скрытия сканера
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject, FragmentActivity activity, @StringRes int hideReasonRef) {
        // Without a crypto object, authentication cannot start, so the scanner is hidden and the
        // reason shown instead.
        if (cryptoObject == null) {
            hideAll(hideReasonRef, activity);
        } else {
            cancellationSignal = new CancellationSignal();
            selfCancelled = false;
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        }
    }

    /**
     * Stops listening for fingerprint events.
     */
    public void stopListening() {
        if (cancellationSignal != null) {
            // Set before cancel() so the cancellation error delivered afterwards is filtered out
            // in onAuthenticationError.
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Сброс
     */
    public void reset() {
        // Clears the visuals at once, not after the reset delay, and forgets an earlier success.
        mResetErrorTextRunnable.run();
        authenticationSucceeded = false;
    }

    public boolean isAuthenticationSucceeded() {
        return authenticationSucceeded;
    }

    /**
     * Stops any running authentication before hiding the scanner. The dialog uses hideReasonRef as
     * its message and is skipped when activity is null.
     */
    public void hideAll(@StringRes int hideReasonRef, FragmentActivity activity) {
        stopListening();
        fingerprintView.setVisibility(View.GONE);
        if (errorContentView instanceof TextView) {
            ((TextView) errorContentView).setText(null);
        }
        if (activity != null) {
            SimpleDialogFragment.createBuilder(activity)
                    .setTitle(R.string.ab_title)
                    .setMessage(hideReasonRef)
                    .show();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Cancellations, whether from stopListening or reported with the system cancel code, leave
        // the UI unchanged.
        if (!selfCancelled && errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) { // 5 - причина отмены
            showError(errString);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help hints are shown like errors and reset after the same delay.
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // Reads resources through errorContentView, so that view must not be null.
        showError(errorContentView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        fingerprintView.onSuccess();
        if (errorContentView instanceof TextView) {
            ((TextView) errorContentView).setText(null);
        }
        // Dropping a pending reset keeps an earlier error's timer from wiping the success state.
        errorContentView.removeCallbacks(mResetErrorTextRunnable);
        if (hasSuccessDelay) {
            errorContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthenticated();
                }
            }, SUCCESS_TIMEOUT_MILLIS);
        } else {
            callback.onAuthenticated();
        }
        // Set after the callback, so a callback invoked synchronously above still reads false from
        // isAuthenticationSucceeded.
        authenticationSucceeded = true;
    }

    /**
     * A TextView gets the text even if it is blank; other views get a Snackbar only for non-blank
     * text. Removing before posting restarts the countdown. Example: errors at 0 ms and 1000 ms
     * reset once, at 2600 ms.
     */
    private void showError(CharSequence error) {
        fingerprintView.onError();
        if (errorContentView instanceof TextView) {
            ((TextView) errorContentView).setText(error);
        } else if (error != null && !error.toString().trim().isEmpty()) {
            Snackbar.make(errorContentView, error, Snackbar.LENGTH_SHORT).show();
        }
        errorContentView.removeCallbacks(mResetErrorTextRunnable);
        errorContentView.postDelayed(mResetErrorTextRunnable, RESET_TIMEOUT_MILLIS);
    }

    /**
     * Receives the single success notification, either immediately or after
     * SUCCESS_TIMEOUT_MILLIS.
     */
    public interface Callback {
        void onAuthenticated();
    }
}
