/*
 * Binds the empty_view_state_search layout: a ConstraintLayout root, exposed again as empty,
 * holding an image and a text view. The inflate overloads create the tree and pass it to bind.
 * bind looks up the two children by id and builds the binding only when both exist. Otherwise it
 * throws, naming the missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  private EmptyViewStateSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull ImageView emptyImg, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. When attachToParent is true, the
    // addView below attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.empty_view_state_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    ConstraintLayout empty = (ConstraintLayout) rootView;

    // Stays set to the id of the lookup that failed, which the code after the block turns into a
    // resource name.
    int id;
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // rootView is cast again here to fill the private root, so getRoot and empty return the same
      // ConstraintLayout.
      return new EmptyViewStateSearchBinding((ConstraintLayout) rootView, empty, emptyImg,
          emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
