/*
 * Binds the item_discount layout. inflate builds the view tree, optionally attaches it to a parent
 * and hands it to bind. bind looks up the arrow image, the PfmImageView and the text view by id
 * and stores them in final public fields. A failed lookup stops the chain at the first missing
 * view and raises an exception naming its id, so a caller never receives a partly filled binding.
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
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class ItemDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final PfmImageView itemDiscountImage;

  @NonNull
  public final TextView itemDiscountText;

  private ItemDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull PfmImageView itemDiscountImage, @NonNull TextView itemDiscountText) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.itemDiscountImage = itemDiscountImage;
    this.itemDiscountText = itemDiscountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.itemDiscountImage;
      PfmImageView itemDiscountImage = rootView.findViewById(id);
      if (itemDiscountImage == null) {
        break missingId;
      }

      id = R.id.itemDiscountText;
      TextView itemDiscountText = rootView.findViewById(id);
      if (itemDiscountText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type makes this
      // throw ClassCastException even when all three children are found.
      return new ItemDiscountBinding((ConstraintLayout) rootView, imageArrow, itemDiscountImage,
          itemDiscountText);
    }
    // Reached only via break, with id holding the first lookup that returned null. For example, if
    // imageArrow is found but itemDiscountImage is not, id is R.id.itemDiscountImage and the later
    // lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
