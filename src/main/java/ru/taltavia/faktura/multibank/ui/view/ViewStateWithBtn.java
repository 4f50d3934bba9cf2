/*
 * Adds to ViewState one action button, found by btnId in the container, and passes its clicks to a
 * Host. Every state that hides the content also hides the button. This includes the int overloads
 * of setEmptyShow and setErrorShow, because they end in the String overrides here. setContentShow
 * and setProgressAdd leave the button alone, so the caller shows it again with setBtnShow once the
 * content is back.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A ViewState with an action button below the content; the button is hidden while progress or
 * the empty view is shown and comes back only through setBtnShow().
 */
public class ViewStateWithBtn extends ViewState {

    public interface Host {
        void onBtnClick();
    }

    private final TextView btn;

    public ViewStateWithBtn(View container, Bundle inState, boolean isProgressVisibleByDefault,
                            int btnId, Host host) {
        this(container, inState, isProgressVisibleByDefault, btnId, host, 0);
    }

    public ViewStateWithBtn(View container, Bundle inState, boolean isProgressVisibleByDefault,
                            int btnId, final Host host, int emptyImageId) {
        super(container, inState, isProgressVisibleByDefault, emptyImageId);
        View view = container != null ? container.findViewById(btnId) : null;
        btn = view instanceof TextView ? (TextView) view : null;
        // A null btn makes every button method do nothing.
        if (btn != null) {
            btn.setOnClickListener(v -> {
                // Host is captured once; with a null host a click does nothing.
                if (host != null) host.onBtnClick();
            });
            // Matches the first-load state the super constructor set, where the content is hidden
            // behind progress.
            if (isProgressVisibleByDefault) {
                setBtnHide();
            }
        }
    }

    public TextView getBtn() {
        return btn;
    }

    public void setBtnText(int textId) {
        if (btn != null) btn.setText(textId);
    }

    public void setBtnText(String text) {
        if (btn != null) btn.setText(text);
    }

    public void setBtnShow() {
        if (btn != null) btn.setVisibility(View.VISIBLE);
    }

    public void setBtnHide() {
        if (btn != null) btn.setVisibility(View.GONE);
    }

    @Override
    public void setProgressShow() {
        setBtnHide();
        super.setProgressShow();
    }

    @Override
    public void setProgressShowImmediately() {
        setBtnHide();
        super.setProgressShowImmediately();
    }

    @Override
    public void setEmptyShow(String text) {
        setBtnHide();
        super.setEmptyShow(text);
    }

    @Override
    public void setEmptyShowImmediately(String text) {
        setBtnHide();
        super.setEmptyShowImmediately(text);
    }

    @Override
    public void setErrorShow(String text) {
        setBtnHide();
        super.setErrorShow(text);
    }
}
