/*
 * Ties the three id'd views of fragment_bonus_categories (a back button, a progress bar and a
 * recycler) to final fields of one binding object. The inflate methods build the tree and pass its
 * root to bind. bind looks the ids up in order and builds the binding only when all three are
 * present; otherwise it reports the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.fragment_bonus_categories: every view with an id is required, and a missing
 * one raises a NullPointerException naming it.
 */
public final class FragmentBonusCategoriesBinding implements ViewBinding {
    /**
     * Same object that getRoot returns, stored with its FrameLayout type so callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private FragmentBonusCategoriesBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton backButton, @NonNull ProgressBar progress,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.progress = progress;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false), so the result is detached and has no
     * parent-derived layout parameters.
     */
    @NonNull
    public static FragmentBonusCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to build the root's layout parameters. Attaching is done afterwards
     * through addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static FragmentBonusCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bonus_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the given view and its descendants, so any root that contains the
     * three ids passes the lookups.
     */
    @NonNull
    public static FragmentBonusCategoriesBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is back_button, progress, recycler; a break leaves id set to the one that
        // failed, and the throw below then names it.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }
            // The cast needs a FrameLayout root; any other root class throws a ClassCastException
            // even though every id was found.
            return new FragmentBonusCategoriesBinding((FrameLayout) rootView, backButton, progress,
                    recycler);
        }
        // Turns the numeric id into its package:id/entry name through the root's Resources, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
