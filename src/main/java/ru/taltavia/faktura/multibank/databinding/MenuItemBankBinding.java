/*
 * Binds the menu_item_bank layout, a RelativeLayout root holding an ImageView at R.id.check and a
 * TextView at R.id.text. inflate optionally attaches the view to a parent and then passes it to
 * bind. bind requires both children and casts the root, so a layout that breaks either rule fails
 * at bind time rather than later.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class MenuItemBankBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView check;

    @NonNull
    public final TextView text;

    private MenuItemBankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check, @NonNull TextView text) {
        this.rootView = rootView;
        this.check = check;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuItemBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuItemBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout params; the view is added by hand below so that bind
        // receives this layout's root and not the parent.
        View root = inflater.inflate(R.layout.menu_item_bank, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuItemBankBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the message after a break names the child
        // that was missing: check if both are absent, text if only text is.
        int id;
        missingId: {
            id = R.id.check;
            ImageView check = rootView.findViewById(id);
            if (check == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new MenuItemBankBinding((RelativeLayout) rootView, check, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
