/*
 * Gives typed access to the category icon, content text and date of the message list row layout.
 * inflate builds the tree and passes its root to bind. bind looks up the three views in that
 * order, breaking out of its labelled block at the first one missing. The id left in id then names
 * that view in the thrown NullPointerException. Unlike the loyalty bindings, the root is not
 * exposed as a separate field.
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

/**
 * Binding for R.layout.item_message_layout: every view with an id is required, and a missing one
 * raises a NullPointerException naming it.
 */
public final class ItemMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView date;

    private ItemMessageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView categoryIcon, @NonNull TextView content, @NonNull TextView date) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.content = content;
        this.date = date;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root carries no layout params from a container until it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so bind always receives the inflated
        // root rather than the parent.
        View root = inflater.inflate(R.layout.item_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each null check jump straight to the error path, with id naming
        // the failing view.
        missingId: {
            // Look-ups run in this fixed order, so if several views are missing, only the first,
            // category_icon before content before date, is reported.
            id = R.id.category_icon;
            ImageView categoryIcon = rootView.findViewById(id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }
            // The root is cast only here, after all look-ups succeed. A root that is not a
            // LinearLayout still fails, but with ClassCastException instead of the missing-view
            // message.
            return new ItemMessageLayoutBinding((LinearLayout) rootView, categoryIcon, content,
                    date);
        }
        // The package-qualified resource name is used, so a missing date ends the message with
        // ":id/date".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
