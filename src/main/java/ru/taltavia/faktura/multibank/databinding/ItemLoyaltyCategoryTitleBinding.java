/*
 * Gives typed access to the icon and title of the loyalty category header layout, with the root
 * LinearLayout also exposed as container. inflate builds the tree and passes its root to bind.
 * bind looks up the icon and then the title, breaking out of its labelled block with the id of the
 * first one missing. That id becomes the message of the NullPointerException; when both are
 * present, the private constructor builds the binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

/**
 * Binding for R.layout.item_loyalty_category_title: every view with an id is required, and a
 * missing one raises a NullPointerException naming it.
 */
public final class ItemLoyaltyCategoryTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final PfmImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Takes the root twice, once as rootView and once as container, because bind passes the same
     * cast view for both.
     */
    private ItemLoyaltyCategoryTitleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull PfmImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoyaltyCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoyaltyCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at inflation. The addView below does the
        // attaching, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.item_loyalty_category_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoyaltyCategoryTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each look-up, so on a break it names the view that was not found.
        missingId: {
            // The cast happens before any look-up, so a root that is not a LinearLayout fails with
            // ClassCastException even if both children exist.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.icon;
            // findViewById searches the root's whole subtree, so the icon may sit at any depth
            // below the root.
            PfmImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            return new ItemLoyaltyCategoryTitleBinding((LinearLayout) rootView, container, icon,
                    title);
        }
        // Reached only through a break, never after the return above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
