/*
 * Binds the express_bots layout, whose root is a RelativeLayout, to fields for a center Space, two
 * ImageViews (telegram and viber) and a TextView. The constructor is private, so instances come
 * only from inflate or bind. bind resolves the four children by ID and either builds the binding
 * or throws, naming the first ID it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ExpressBotsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * A Space draws nothing, but bind still requires it, so a layout without center_view cannot be
     * bound.
     */
    @NonNull
    public final Space centerView;
    @NonNull
    public final ImageView telegram;
    @NonNull
    public final TextView text;
    @NonNull
    public final ImageView viber;

    private ExpressBotsBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Space centerView,
        @NonNull ImageView telegram,
        @NonNull TextView text,
        @NonNull ImageView viber
    ) {
        this.rootView = rootView;
        this.centerView = centerView;
        this.telegram = telegram;
        this.text = text;
        this.viber = viber;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpressBotsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressBotsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The view is always inflated detached; when attachToParent is true it is added to parent
        // afterwards, so parent must not be null then.
        View root = inflater.inflate(R.layout.express_bots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpressBotsBinding bind(@NonNull View rootView) {
        int id;
        // All four IDs must be present; on the first null, control leaves the block with that ID
        // still in id for the error.
        missingId:
        {
            id = R.id.center_view;
            Space centerView = rootView.findViewById(id);
            if (centerView == null) {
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

            // The root is cast only here, at the end, so a root that is not a RelativeLayout but
            // has all four children throws ClassCastException rather than the missing-ID error.
            return new ExpressBotsBinding((RelativeLayout) rootView,
                    centerView, telegram, text, viber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
