/*
 * Binds six id'd views of fragment_links under a CoordinatorLayout root: a ConstraintLayout sheet,
 * a button, an arrow image, a text, a RecyclerView list and a peek container. The inflate methods
 * build that tree and pass its root to bind. bind resolves the ids one by one and builds the
 * binding only when all six exist; otherwise it throws, naming the first missing id. The binding
 * keeps only references and adds no behaviour to the views.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for R.layout.fragment_links: every view with an id is required, and a missing one raises
 * a NullPointerException naming it.
 */
public final class FragmentLinksBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout because bind casts the given root to that class.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    @NonNull
    public final AppCompatButton ebsButton;

    @NonNull
    public final ImageView linksArrow;

    @NonNull
    public final TextView linksFragmentText;

    @NonNull
    public final RecyclerView linksList;

    @NonNull
    public final LinearLayout peekContainer;

    /**
     * Private, so only bind creates instances, and only after all six views were found.
     */
    private FragmentLinksBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout bottomSheetLayout, @NonNull AppCompatButton ebsButton,
            @NonNull ImageView linksArrow, @NonNull TextView linksFragmentText,
            @NonNull RecyclerView linksList, @NonNull LinearLayout peekContainer) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.ebsButton = ebsButton;
        this.linksArrow = linksArrow;
        this.linksFragmentText = linksFragmentText;
        this.linksList = linksList;
        this.peekContainer = peekContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: there is no parent, so the root gets no layout parameters until it is
     * added to one.
     */
    @NonNull
    public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build layout parameters for the root. The flag given to
     * the inflater is always false, and attaching is done below, which needs a non-null parent.
     */
    @NonNull
    public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches this view and everything under it, so bind works on any
     * CoordinatorLayout that contains the six ids.
     */
    @NonNull
    public static FragmentLinksBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run bottom_sheet_layout, ebs_button, links_arrow, links_fragment_text,
        // links_list, peek_container; a break at any step leaves id on that step's id for the
        // message.
        missingId: {
            id = R.id.bottom_sheet_layout;
            ConstraintLayout bottomSheetLayout = rootView.findViewById(id);
            if (bottomSheetLayout == null) {
                break missingId;
            }

            id = R.id.ebs_button;
            AppCompatButton ebsButton = rootView.findViewById(id);
            if (ebsButton == null) {
                break missingId;
            }

            id = R.id.links_arrow;
            ImageView linksArrow = rootView.findViewById(id);
            if (linksArrow == null) {
                break missingId;
            }

            id = R.id.links_fragment_text;
            TextView linksFragmentText = rootView.findViewById(id);
            if (linksFragmentText == null) {
                break missingId;
            }

            id = R.id.links_list;
            RecyclerView linksList = rootView.findViewById(id);
            if (linksList == null) {
                break missingId;
            }

            id = R.id.peek_container;
            LinearLayout peekContainer = rootView.findViewById(id);
            if (peekContainer == null) {
                break missingId;
            }
            // Reached only with all six views found; a root that is not a CoordinatorLayout throws
            // a ClassCastException here.
            return new FragmentLinksBinding((CoordinatorLayout) rootView, bottomSheetLayout,
                    ebsButton, linksArrow, linksFragmentText, linksList, peekContainer);
        }
        // A missing peek_container, for example, gives a message ending in :id/peek_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
