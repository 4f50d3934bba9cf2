/*
 * Wraps the express_bots_in_chat layout, a LinearLayout holding a close view, the telegram and
 * viber images and seven TextViews (card, courses, loan, map, meet, order and a plain text). bind
 * casts the root to fill both rootView and bots, then looks up the ten children one at a time in a
 * fixed order. The first missing ID ends the search and becomes the exception message. The inflate
 * overloads only build the view hierarchy and hand it to bind, so bind is the one place the
 * layout's required IDs are checked.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ExpressBotsInChatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Refers to the root itself, the same instance getRoot returns, not a nested container.
     */
    @NonNull
    public final LinearLayout bots;
    @NonNull
    public final TextView cardText;
    /**
     * Typed as plain View, so any widget can carry the close ID, but callers get only View methods
     * without a cast.
     */
    @NonNull
    public final View close;
    @NonNull
    public final TextView coursesText;
    @NonNull
    public final TextView loanText;
    @NonNull
    public final TextView mapText;
    @NonNull
    public final TextView meetText;
    @NonNull
    public final TextView orderText;
    @NonNull
    public final ImageView telegram;
    @NonNull
    public final TextView text;
    @NonNull
    public final ImageView viber;

    private ExpressBotsInChatBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout bots,
        @NonNull TextView cardText,
        @NonNull View close,
        @NonNull TextView coursesText,
        @NonNull TextView loanText,
        @NonNull TextView mapText,
        @NonNull TextView meetText,
        @NonNull TextView orderText,
        @NonNull ImageView telegram,
        @NonNull TextView text,
        @NonNull ImageView viber
    ) {
        this.rootView = rootView;
        this.bots = bots;
        this.cardText = cardText;
        this.close = close;
        this.coursesText = coursesText;
        this.loanText = loanText;
        this.mapText = mapText;
        this.meetText = meetText;
        this.orderText = orderText;
        this.telegram = telegram;
        this.text = text;
        this.viber = viber;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpressBotsInChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressBotsInChatBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false even when attaching, so root is the layout's own top view; a true
        // attachToParent then adds it to parent, which must be non-null on that path.
        View root = inflater.inflate(R.layout.express_bots_in_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpressBotsInChatBinding bind(@NonNull View rootView) {
        // Cast before the ID checks, so a root that is not a LinearLayout throws
        // ClassCastException before any child is looked up.
        LinearLayout bots = (LinearLayout) rootView;

        int id;
        // Ten lookups follow, and one absent ID stops the chain, so the error reports only the
        // first gap in this order: card_text, close, courses_text, loan_text, map_text, meet_text,
        // order_text, telegram, text, viber.
        missingId:
        {
            id = R.id.card_text;
            TextView cardText = rootView.findViewById(id);
            if (cardText == null) {
                break missingId;
            }

            id = R.id.close;
            View close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.courses_text;
            TextView coursesText = rootView.findViewById(id);
            if (coursesText == null) {
                break missingId;
            }

            id = R.id.loan_text;
            TextView loanText = rootView.findViewById(id);
            if (loanText == null) {
                break missingId;
            }

            id = R.id.map_text;
            TextView mapText = rootView.findViewById(id);
            if (mapText == null) {
                break missingId;
            }

            id = R.id.meet_text;
            TextView meetText = rootView.findViewById(id);
            if (meetText == null) {
                break missingId;
            }

            id = R.id.order_text;
            TextView orderText = rootView.findViewById(id);
            if (orderText == null) {
                break missingId;
            }

            id = R.id.telegram;
            ImageView telegram = rootView.findViewById(id);
            if (telegram == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.viber;
            ImageView viber = rootView.findViewById(id);
            if (viber == null) {
                break missingId;
            }

            // rootView is cast a second time, which yields the object already held in bots, and
            // the constructor stores both.
            return new ExpressBotsInChatBinding((LinearLayout) rootView, bots, cardText, close,
                    coursesText, loanText, mapText, meetText, orderText, telegram, text, viber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
