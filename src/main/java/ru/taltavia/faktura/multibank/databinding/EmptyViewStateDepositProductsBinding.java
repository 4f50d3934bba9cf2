/*
 * Binds the empty_view_state_deposit_products layout: a ConstraintLayout root, also exposed as
 * empty, with an AppCompatImageView and two text views. inflate builds the tree and delegates to
 * bind. bind resolves the children by id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. A returned binding therefore always has every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateDepositProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  /**
   * Declared as AppCompatImageView, so the view with id empty_img must be that class or a
   * subclass. The cast done through findViewById's generic return throws ClassCastException on a
   * mismatch.
   */
  @NonNull
  public final AppCompatImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView subTitle;

  private EmptyViewStateDepositProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull AppCompatImageView emptyImg,
      @NonNull TextView emptyText, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateDepositProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateDepositProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent yields layout params for the root, and the separate addView call below does
    // the attaching.
    View root = inflater.inflate(R.layout.empty_view_state_deposit_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateDepositProductsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    ConstraintLayout empty = (ConstraintLayout) rootView;

    // After a failed check, id still holds that view's id. For example, if subTitle is missing
    // while empty_img and empty_text exist, getResourceName below turns the subTitle id into the
    // name used in the message.
    int id;
    missingId: {
      id = R.id.empty_img;
      AppCompatImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      return new EmptyViewStateDepositProductsBinding((ConstraintLayout) rootView, empty, emptyImg,
          emptyText, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
