/*
 * Base class for screens that talk to the server through RequestManager. sendRequest shows
 * progress, records each request in requestList and executes it, and onDestroy detaches every
 * listener so that late answers reach nothing. showCustomErrorDialog turns a
 * CustomRequestException into the matching reaction: a code dialog whose answer returns through
 * onReconfirmClicked, a warning dialog, a logout, a delayed resend, or a plain message shown over
 * or instead of the content. requestManager is created in onAttach, so requests can be sent only
 * after the fragment is attached.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * A screen that loads its data with requests: it keeps the requests in flight, sends them through
 * the RequestManager and shows the errors their listeners pass back.
 */
public abstract class DataDroidFragment extends BaseFragment implements ConfirmDialog.ConfirmListener,
        WarningDialogFragment.IWarningDialogListener, WarningDialogFragment.IWarningShowListener {

    /**
     * A new instance is made on every attach, bound to the context being attached.
     */
    protected RequestManager requestManager;
    /**
     * Requests sent by this screen whose answer has not come yet; a listener handles an answer
     * only while its request is still here.
     */
    protected final List<Request> requestList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        requestManager = new RequestManager(context);
    }

    /**
     * Returns the live list, not a copy, so a caller that removes a finished request changes what
     * this screen tracks as in flight.
     */
    public List<Request> getRequestList() {
        return requestList;
    }

    public void sendRequest(Request request) {
        sendRequest(request, true);
    }

    public void sendRequest(Request request, boolean showProgress) {
        // Null and the UnknownRequest placeholder are dropped silently, so a resend after an error
        // reported without its request does nothing.
        if (request == null || request instanceof UnknownRequest) {
            return;
        }
        ViewStateInterface viewState = getViewState();
        // Background resends, such as the delayed repeat in showCustomErrorDialog, pass false and
        // show no progress.
        if (showProgress && viewState != null) {
            viewState.progressShow();
        }
        // The request is added before execute, so a listener that checks requestList finds it
        // however soon the answer comes.
        requestList.add(request);
        requestManager.execute(request);
    }

    /**
     * After the view is made again, a request still in flight shows its progress again.
     */
    public void onAttachRequestListeners() {
        ViewStateInterface viewState = getViewState();
        // With nothing in flight, or no view state yet, nothing is shown.
        if (!requestList.isEmpty() && viewState != null) {
            viewState.progressShow();
        }
    }

    @Override
    public void onDestroy() {
        // The listeners hold this screen: answers coming after it are dropped.
        for (Request request : requestList) {
            request.getListeners().clear();
        }
        requestList.clear();
        super.onDestroy();
    }

    /**
     * The listener of the request repeated after the user confirmed it with a code.
     */
    protected RequestListener getVerifyListener() {
        // A new listener is made for each resend and bound to this screen.
        return new ConfirmationRequestListener(this);
    }

    /**
     * How many screens are closed after a confirmed operation.
     */
    public int getBackStepCountAfterConfirm() {
        return 1;
    }

    public String getConfirmMessage() {
        return getString(R.string.payment_successfully_sent);
    }

    public void showRequestErrorDialog(String message, int type) {
        showRequestErrorDialog(message, type, 0);
    }

    /**
     * The same, with the dialog's button titled buttonTextId (0 keeps the default title).
     */
    public void showRequestErrorDialog(String message, int type, int buttonTextId) {
        ViewStateInterface viewState = getViewState();
        // Only a full ViewState can replace the content with the message. Any other view state,
        // and the over-content type, gets a dialog instead.
        if (type == OverContentRequestListener.TYPE_INSTEAD_OF_CONTENT && viewState instanceof ViewState) {
            ((ViewState) viewState).setErrorShow(message);
        } else if (isAdded()) {
            SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(this)
                    .setTitle(R.string.ab_title)
                    .setMessage(message);
            if (buttonTextId != 0) {
                builder.setPositiveButtonText(buttonTextId);
            }
            builder.show();
        }
    }

    /**
     * A value the user gave that cannot be sent.
     */
    public void showValidateError(String message) {
        if (isAdded()) {
            SimpleDialogFragment.createBuilder(this).setTitle(R.string.ab_title).setMessage(message).show();
        }
    }

    /**
     * An error that came without its request, from a view model.
     */
    public boolean showCustomErrorDialog(CustomRequestException ex) {
        // The placeholder lets the shared handling run. The branches that need a real request,
        // code confirmation and delayed resend, get this placeholder, and onReconfirmClicked and
        // sendRequest both ignore it.
        return showCustomErrorDialog(ex, new UnknownRequest(), OverContentRequestListener.TYPE_OVER_CONTENT);
    }

    /**
     * Shows what the server answered: the code confirmation, the warnings to accept, the end of
     * the session or the error text. Subclasses handle their own codes first.
     */
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int type) {
        // Returning false tells the caller nothing was shown, because a detached fragment can show
        // no dialog.
        if (!isAdded()) {
            return false;
        }
        Bundle details = ex.getDetails();
        switch (ex.getErrorCode()) {
            case ErrorHandler.VERIFY_CODE:
                ConfirmDialog.Builder builder = ConfirmDialog.createBuilder(this);
                // The request id is the dialog's request code, so the dialog of a request can be found.
                builder.setTargetFragment(this, request.getReqId());
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    // The server's own message comes first, then the request's prepared text. With
                    // neither, the dialog keeps its default message.
                    builder.setMessage(ex.getMessage());
                } else if (request.getConfirmDialogMessage() != null) {
                    builder.setMessage(request.getConfirmDialogMessage());
                }
                // The dialog keeps the request so that the typed code can be sent back with it
                // through onReconfirmClicked.
                builder.show().setVerifiedRequest(request);
                return true;
            case ErrorHandler.WARNING_CODE:
                ArrayList<Warning> warnings = details == null ? null : details.getParcelableArrayList(ErrorHandler.WARNINGS);
                // Missing or empty warnings fall through to the generic message below.
                if (warnings != null && !warnings.isEmpty()) {
                    showDialog(WarningDialogFragment.newInstance(warnings, request, this));
                    return true;
                }
                break;
            case ErrorHandler.SESSION_EXPIRED_CODE:
                BaseActivity activity = getBaseActivity();
                // A session end always counts as handled, even when there is no activity to log
                // out.
                if (activity != null) {
                    activity.onLogout(true, false);
                }
                return true;
            case ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST:
                // The server is still working on it: the same request is asked again later.
                long sleep = details == null ? 0 : details.getLong(ErrorHandler.SLEEP_TIME);
                if (details != null && details.containsKey(ErrorHandler.STRING_ID)) {
                    // The id the server returned goes with the resend as the ID parameter.
                    request.appendParameter(ErrorHandler.ID, details.getString(ErrorHandler.STRING_ID));
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The screen may be gone when the delay ends; the resend is then skipped, and
                    // it never shows progress.
                    if (isAdded()) {
                        sendRequest(request, false);
                    }
                }, sleep);
                return true;
            default:
                break;
        }
        // For codes that ErrorHandler marks as carrying text, and for any positive code, the
        // server's message is used. Otherwise a local text for the code is looked up, and the
        // generic server error is the last fallback. For example, code -1 without the text mark
        // skips the server message.
        String message = ErrorHandler.textError(ex.getErrorCode()) || ex.getErrorCode() > 0
                ? ex.getMessage() : null;
        if (TextUtils.isEmpty(message)) {
            message = ErrorHandler.getTextError(getContext(), ex.getErrorCode(), ex.getMessage());
        }
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.server_error_no_code);
        }
        showRequestErrorDialog(message, type);
        return true;
    }

    /**
     * The user typed the code the operation asked for: the same request is sent again with it.
     */
    @Override
    public void onReconfirmClicked(String code, Request verifiedRequest) {
        // With no request, or only the placeholder, there is nothing to send again.
        if (verifiedRequest == null || verifiedRequest instanceof UnknownRequest) {
            return;
        }
        // The old listeners are cleared so that they do not handle the answer again. The code goes
        // as the verificationCode parameter of the same request, and the verify listener takes
        // their place.
        verifiedRequest.getListeners().clear();
        verifiedRequest.appendParameter("verificationCode", code);
        verifiedRequest.setSure(true);
        sendRequest(verifiedRequest.addListener(getVerifyListener()));
    }

    /**
     * The user accepted the warnings of the request with this id; the request itself is resent
     * by the warning dialog.
     */
    @Override
    public void clickPositiveButton(int reqId) {
    }

    @Override
    public void onWarningShow() {
    }

    @Override
    public void onWarningDismiss() {
    }

    /**
     * Stands for the request of an error that a view model reports without it; it is never sent.
     */
    private static class UnknownRequest extends Request {

        UnknownRequest() {
            // The empty address is never used; the object only carries an error through the shared
            // handling.
            super("");
        }

        @Override
        public Bundle parse(String response) {
            throw new UnsupportedOperationException("not a request to send");
        }
    }

    /**
     * Shows the screen's progress while its requests run; a screen that shows progress its own way
     * overrides it.
     */
    protected void addProgress() {
        ViewStateInterface viewState = getViewState();
        if (viewState != null) {
            viewState.progressShow();
        }
    }

    /**
     * Back on a screen of one product: nothing of its own to undo, so the activity goes back as usual.
     */
    protected boolean oneProductBackBehaviour() {
        return false;
    }
}
