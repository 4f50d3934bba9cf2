/*
 * Binds the block_bonus_list layout to a typed holder of its LinearLayout root, an amount
 * SumTextView and an ImageView. The inflate overloads create the tree from the layout and pass its
 * root to bind. bind finds the two children in order and returns the holder, or throws a
 * NullPointerException naming the first child it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class BlockBonusListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SumTextView bonusAmount;

  @NonNull
  public final ImageView bonusImage;

  private BlockBonusListBinding(@NonNull LinearLayout rootView, @NonNull SumTextView bonusAmount,
      @NonNull ImageView bonusImage) {
    this.rootView = rootView;
    this.bonusAmount = bonusAmount;
    this.bonusImage = bonusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBonusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a parent, so its layout_
    // attributes do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockBonusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, not for attaching. If attachToParent is true,
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.block_bonus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBonusListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // Both ids come from the ru.taltavia.faktura.vitabank R class.
      id = ru.taltavia.faktura.vitabank.R.id.bonus_amount;
      // When the amount view is absent, control leaves the block before the image lookup, so only
      // this id is reported.
      SumTextView bonusAmount = rootView.findViewById(id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.bonus_image;
      ImageView bonusImage = rootView.findViewById(id);
      if (bonusImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for a root of any other
      // type.
      return new BlockBonusListBinding((LinearLayout) rootView, bonusAmount, bonusImage);
    }
    // Example: amount present, image absent, so id still holds the image id and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
