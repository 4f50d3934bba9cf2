/*
 * On click, a link DeepLinkUtils recognises, clicked inside MainActivity, becomes an intent run by
 * doAction; every other case goes to ActionUtils.actionView with the widget's context.
 */
package ru.taltavia.faktura.multibank.ui;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;

/**
 * A link in text: the app's own links open inside the app, others in an outside app.
 */
public class UrlClickableSpan extends ClickableSpan {

    private final String url;

    public UrlClickableSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Activity activity = UiUtils.getActivity(widget.getContext());
        // Both tests must pass: a recognised link outside MainActivity, or with no activity found,
        // still goes to actionView.
        if (activity instanceof MainActivity && DeepLinkUtils.isFakturaLink(activity, url)) {
            ((MainActivity) activity).doAction(DeepLinkUtils.getIntent(url));
        } else {
            ActionUtils.actionView(widget.getContext(), url);
        }
    }
}
