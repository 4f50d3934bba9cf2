/*
 * Shows an AlertDialog with a title, a message, an always-present positive button and an optional
 * negative button, all described by arguments that Builder fills in. A caller gets a Builder from
 * createBuilder, sets texts and an optional target with a request code, then calls show. show
 * stores the request code and attaches the target before it shows the dialog. Button clicks, and
 * cancelling by back or an outside touch, are passed to getListener together with the request code
 * and the arguments. Subclasses can replace the dialog class and tag through newDialog and getTag,
 * and add to the AlertDialog through createAlertBuilder.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;

/**
 * A message with up to two buttons. The buttons are told to the target fragment, or else to the
 * activity, when it is an ISimpleDialogListener; the request code tells the dialogs apart.
 */
public class SimpleDialogFragment extends DialogFragment {

    protected static final String ARG_TITLE = "title";
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_POSITIVE = "positive_button";
    protected static final String ARG_NEGATIVE = "negative_button";
    protected static final String ARG_REQUEST_CODE = "request_code";

    public static Builder createBuilder(Fragment fragment) {
        // The fragment becomes the target with request code 0, and the dialog is shown in the same
        // manager as that fragment, which setTargetFragment requires.
        return new Builder(fragment.getParentFragmentManager()).setTargetFragment(fragment, 0);
    }

    public static Builder createBuilder(FragmentActivity activity) {
        return new Builder(activity.getSupportFragmentManager());
    }

    protected int getRequestCode() {
        // The code is read from the arguments, so it is still available after the dialog is
        // recreated.
        return requireArguments().getInt(ARG_REQUEST_CODE);
    }

    /**
     * The target fragment comes first and the activity second. When neither implements
     * ISimpleDialogListener, clicks are dropped without any call.
     */
    protected ISimpleDialogListener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) target;
        }
        return getActivity() instanceof ISimpleDialogListener ? (ISimpleDialogListener) getActivity() : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createAlertBuilder().create();
    }

    protected AlertDialog.Builder createAlertBuilder() {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getCharSequence(ARG_TITLE))
                .setMessage(args.getCharSequence(ARG_MESSAGE));
        CharSequence positive = args.getCharSequence(ARG_POSITIVE);
        // Without a positive text the button reads R.string.ok, so every dialog has at least one
        // button.
        builder.setPositiveButton(positive != null ? positive : getString(R.string.ok), (d, w) -> {
            ISimpleDialogListener listener = getListener();
            if (listener != null) {
                listener.onPositiveButtonClicked(getRequestCode(), getArguments());
            }
        });
        CharSequence negative = args.getCharSequence(ARG_NEGATIVE);
        // The negative button exists only when its text was set. It reports the same cancel
        // callback as back or an outside touch.
        if (negative != null) {
            builder.setNegativeButton(negative, (d, w) -> notifyCancel());
        }
        return builder;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancel();
    }

    private void notifyCancel() {
        ISimpleDialogListener listener = getListener();
        if (listener != null) {
            listener.onCancelButtonClicked(getRequestCode(), getArguments());
        }
    }

    public static class Builder {

        protected final FragmentManager fragmentManager;
        protected final Bundle args = new Bundle();
        private Fragment target;
        private int requestCode;

        protected Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }


        public Builder setTargetFragment(Fragment fragment, int requestCode) {
            this.target = fragment;
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(string(titleId));
        }

        public Builder setTitle(CharSequence title) {
            args.putCharSequence(ARG_TITLE, title);
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(string(messageId));
        }

        public Builder setMessage(CharSequence message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public Builder setPositiveButtonText(int textId) {
            args.putCharSequence(ARG_POSITIVE, string(textId));
            return this;
        }

        public Builder setNegativeButtonText(int textId) {
            args.putCharSequence(ARG_NEGATIVE, string(textId));
            return this;
        }

        /**
         * Resource texts are resolved when the builder method is called, through
         * FakturaApp.getContext(), so no fragment or activity context is needed and the arguments
         * hold ready text.
         */
        private CharSequence string(int id) {
            return ru.taltavia.faktura.multibank.util.FakturaApp.getContext().getText(id);
        }

        protected SimpleDialogFragment newDialog() {
            return new SimpleDialogFragment();
        }

        protected String getTag() {
            return FragmentHelper.POPUP_TAG;
        }

        public SimpleDialogFragment show() {
            SimpleDialogFragment dialog = newDialog();
            // The request code is written here rather than in setTargetFragment, so the calls
            // before show can come in any order.
            args.putInt(ARG_REQUEST_CODE, requestCode);
            dialog.setArguments(args);
            // The target is attached only when it shares the builder's FragmentManager. Otherwise
            // the dialog still shows, and getListener falls back to the activity.
            if (target != null && target.getParentFragmentManager() == fragmentManager) {
                dialog.setTargetFragment(target, requestCode);
            }
            dialog.show(fragmentManager, getTag());
            return dialog;
        }
    }
}
