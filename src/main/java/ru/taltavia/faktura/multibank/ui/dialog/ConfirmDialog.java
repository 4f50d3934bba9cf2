/*
 * A dialog on top of SimpleDialogFragment that asks for a numeric code in a field built in code. A
 * fragment opens it through createBuilder, which makes that fragment the target, and hands over
 * the pending request with setVerifiedRequest. OK gives the typed code and that request to the
 * target if it is a ConfirmListener. Cancel, back or a touch outside reach the target as a
 * DeniedListener instead. Builder fixes the dialog class and its fragment tag.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.fcm.message.OtpMessage;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.network.request.Request;

/**
 * Asks for the code that confirms an operation; the code goes with the request back to the target
 * fragment, which sends it again.
 */
public class ConfirmDialog extends SimpleDialogFragment {

    private static final String ARG_OTP = "otp";

    /**
     * Gets the code the user typed for the request that asked for it.
     */
    public interface ConfirmListener {
        void onReconfirmClicked(String code, Request verifiedRequest);
    }

    /**
     * Told when the user refuses to confirm.
     */
    public interface DeniedListener {
        void onDeniedClicked();
    }

    private Request verifiedRequest;
    private EditText codeView;

    public static Builder createBuilder(Fragment fragment) {
        // Uses the fragment's parent manager, so the dialog lives beside the fragment that asked
        // for it, with request code 0.
        Builder builder = new Builder(fragment.getParentFragmentManager());
        builder.setTargetFragment(fragment, 0);
        return builder;
    }

    public void setVerifiedRequest(Request request) {
        this.verifiedRequest = request;
    }

    /**
     * The request code this dialog was shown with.
     */
    public int getRegId() {
        return getRequestCode();
    }

    @Override
    protected AlertDialog.Builder createAlertBuilder() {
        Bundle args = requireArguments();
        codeView = new EditText(requireContext());
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setHint(R.string.confirm_code_hint);
        FrameLayout frame = new FrameLayout(requireContext());
        // Converts 16 dp to pixels: at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, 0, padding, 0);
        frame.addView(codeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        CharSequence message = args.getCharSequence(ARG_MESSAGE);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm_code_title)
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.confirm_code_message) : message)
                .setView(frame)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    Fragment target = getTargetFragment();
                    // A target that does not implement ConfirmListener gets nothing; the code is
                    // passed exactly as typed, even when it is empty.
                    if (target instanceof ConfirmListener) {
                        ((ConfirmListener) target).onReconfirmClicked(codeView.getText().toString(), verifiedRequest);
                    }
                })
                .setNegativeButton(R.string.cancel, (d, w) -> denied());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling by back or by touching outside counts as a refusal, the same as the negative
        // button.
        super.onCancel(dialog);
        denied();
    }

    private void denied() {
        Fragment target = getTargetFragment();
        if (target instanceof DeniedListener) {
            ((DeniedListener) target).onDeniedClicked();
        }
    }

    public static class Builder extends SimpleDialogFragment.Builder {

        protected Builder(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Stores the message under ARG_OTP in the same argument bundle that the base builder
         * fills.
         */
        public Builder setOtpMessage(OtpMessage otpMessage) {
            args.putParcelable(ARG_OTP, otpMessage);
            return this;
        }

        @Override
        protected ConfirmDialog newDialog() {
            return new ConfirmDialog();
        }

        @Override
        protected String getTag() {
            return FragmentHelper.CONFIRM_TAG;
        }

        @Override
        public ConfirmDialog show() {
            // Narrows the return type so callers can call setVerifiedRequest on the result without
            // a cast.
            return (ConfirmDialog) super.show();
        }
    }
}
