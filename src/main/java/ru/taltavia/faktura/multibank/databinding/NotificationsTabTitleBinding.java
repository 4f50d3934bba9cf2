/*
 * Binds the notifications_tab_title layout, a CardView root holding one TextView found by the
 * title id from the ru.taltavia.faktura R class. inflate optionally attaches the view to parent
 * and then calls bind, which fails fast if that view is absent or the root is not a CardView.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class NotificationsTabTitleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView title;

    private NotificationsTabTitleBinding(@NonNull CardView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsTabTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsTabTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout params only; the view is attached below so that bind works on
        // this layout's root.
        View root = inflater.inflate(R.layout.notifications_tab_title, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsTabTitleBinding bind(@NonNull View rootView) {
        // With only one required view, the id is used directly and no labeled block or id variable
        // is needed; the lookup succeeds only if this constant equals the id in the inflated
        // layout.
        TextView title = rootView.findViewById(ru.taltavia.faktura.R.id.title);
        if (title == null) {
            // getResourceName resolves the same constant again to build a readable message, and
            // throws Resources.NotFoundException if the id is unknown.
            String missingId = rootView.getResources().getResourceName(ru.taltavia.faktura.R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a CardView.
        return new NotificationsTabTitleBinding((CardView) rootView, title);
    }
}
