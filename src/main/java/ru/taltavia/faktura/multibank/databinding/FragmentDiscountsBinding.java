/*
 * Wraps the discounts screen layout so callers get typed, non-null references to its toolbar
 * buttons, logo, list and map container. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or hand an already inflated view to bind directly. bind
 * looks up each child by id and only then calls the private constructor, so every public field is
 * filled once and never reassigned.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * View binding for the {@code fragment_discounts} layout.
 */
public final class FragmentDiscountsBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts the incoming view to ConstraintLayout, so a root of
   * any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButtonDiscount;

  @NonNull
  public final ListView content;

  @NonNull
  public final ConstraintLayout discountsListToolbar;

  @NonNull
  public final ImageView logoToolbarDiscount;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final ImageButton searchButton;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private FragmentDiscountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButtonDiscount, @NonNull ListView content,
      @NonNull ConstraintLayout discountsListToolbar, @NonNull ImageView logoToolbarDiscount,
      @NonNull FrameLayout mapFrame, @NonNull ImageButton searchButton) {
    this.rootView = rootView;
    this.backButtonDiscount = backButtonDiscount;
    this.content = content;
    this.discountsListToolbar = discountsListToolbar;
    this.logoToolbarDiscount = logoToolbarDiscount;
    this.mapFrame = mapFrame;
    this.searchButton = searchButton;
  }

  /**
   * Returns the same view that was passed to bind, which is the whole inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // kept false so the call returns the inflated root rather than the parent; bind needs the
    // root.
    View root = inflater.inflate(R.layout.fragment_discounts, parent, false);
    // Attaching is done here by hand, adding the root as the parent's last child; a null parent
    // with attachToParent true cannot reach addView without failing.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that failed.
    int id;
    // Lookups run in a fixed order and the first null breaks out. For example, if map_frame is
    // absent, id equals R.id.map_frame when control reaches the throw, and searchButton is never
    // looked up.
    missingId: {
      id = R.id.backButtonDiscount;
      ImageButton backButtonDiscount = rootView.findViewById(id);
      if (backButtonDiscount == null) {
        break missingId;
      }

      id = R.id.content;
      ListView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discountsListToolbar;
      ConstraintLayout discountsListToolbar = rootView.findViewById(id);
      if (discountsListToolbar == null) {
        break missingId;
      }

      id = R.id.logoToolbarDiscount;
      ImageView logoToolbarDiscount = rootView.findViewById(id);
      if (logoToolbarDiscount == null) {
        break missingId;
      }

      id = R.id.map_frame;
      FrameLayout mapFrame = rootView.findViewById(id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      return new FragmentDiscountsBinding((ConstraintLayout) rootView, backButtonDiscount, content,
          discountsListToolbar, logoToolbarDiscount, mapFrame, searchButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
