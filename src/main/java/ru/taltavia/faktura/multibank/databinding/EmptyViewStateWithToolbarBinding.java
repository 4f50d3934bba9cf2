/*
 * Binds the empty_view_state_with_toolbar layout, a ConstraintLayout root that is also exposed as
 * emptyToolbarConstraint. The fields cover an image button, an AppCompatButton, two images and
 * three text views. The inflate overloads build the tree from the layout and hand it to bind. bind
 * checks seven children in declaration order and builds the binding only if all are present.
 * Otherwise the first missing child is named in a NullPointerException, and nothing is returned.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateWithToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButtonEmptyView;

  @NonNull
  public final AppCompatButton emptyButton;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTextBig;

  @NonNull
  public final TextView emptyTextTitle;

  @NonNull
  public final ConstraintLayout emptyToolbarConstraint;

  @NonNull
  public final ImageView emptyViewStateToolbarFpsLogo;

  private EmptyViewStateWithToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButtonEmptyView, @NonNull AppCompatButton emptyButton,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull TextView emptyTextBig,
      @NonNull TextView emptyTextTitle, @NonNull ConstraintLayout emptyToolbarConstraint,
      @NonNull ImageView emptyViewStateToolbarFpsLogo) {
    this.rootView = rootView;
    this.backButtonEmptyView = backButtonEmptyView;
    this.emptyButton = emptyButton;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyTextBig = emptyTextBig;
    this.emptyTextTitle = emptyTextTitle;
    this.emptyToolbarConstraint = emptyToolbarConstraint;
    this.emptyViewStateToolbarFpsLogo = emptyViewStateToolbarFpsLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only provides layout params for the root. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_view_state_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateWithToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with break,
    // skipping the return.
    missingId: {
      // For example, if backButtonEmptyView is present but emptyButton is missing, the break at
      // that check leaves id set to emptyButton's id. None of the later views are looked up.
      id = R.id.backButtonEmptyView;
      ImageButton backButtonEmptyView = rootView.findViewById(id);
      if (backButtonEmptyView == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      AppCompatButton emptyButton = rootView.findViewById(id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyTextBig;
      TextView emptyTextBig = rootView.findViewById(id);
      if (emptyTextBig == null) {
        break missingId;
      }

      id = R.id.emptyTextTitle;
      TextView emptyTextTitle = rootView.findViewById(id);
      if (emptyTextTitle == null) {
        break missingId;
      }

      // emptyToolbarConstraint is the root itself, not a lookup. It is cast here and again in the
      // return, so a root that is not a ConstraintLayout fails with ClassCastException only after
      // the six lookups above have succeeded.
      ConstraintLayout emptyToolbarConstraint = (ConstraintLayout) rootView;

      id = R.id.emptyViewStateToolbarFpsLogo;
      ImageView emptyViewStateToolbarFpsLogo = rootView.findViewById(id);
      if (emptyViewStateToolbarFpsLogo == null) {
        break missingId;
      }

      // The constructor receives the root twice, as rootView and as emptyToolbarConstraint, and
      // getRoot returns the first.
      return new EmptyViewStateWithToolbarBinding((ConstraintLayout) rootView, backButtonEmptyView,
          emptyButton, emptyImage, emptyText, emptyTextBig, emptyTextTitle, emptyToolbarConstraint,
          emptyViewStateToolbarFpsLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
