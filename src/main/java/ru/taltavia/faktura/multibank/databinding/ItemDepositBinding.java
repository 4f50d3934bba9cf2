/*
 * Wraps one inflated item_deposit layout and holds direct references to four of its child views,
 * found once so callers do not repeat lookups. Both inflate overloads end in bind, which checks
 * every required child and either builds the binding or throws. bind can also be called on its own
 * with a view inflated elsewhere. The binding keeps no state beyond the final view references set
 * in the private constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final ImageView imageViewDeposit;

  @NonNull
  public final ConstraintLayout itemFinanceBackground;

  @NonNull
  public final TextView productName;

  /**
   * Private, so an instance can only come from bind, which has already made sure none of these
   * arguments is null.
   */
  private ItemDepositBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView5,
      @NonNull ImageView imageViewDeposit, @NonNull ConstraintLayout itemFinanceBackground,
      @NonNull TextView productName) {
    this.rootView = rootView;
    this.cardView5 = cardView5;
    this.imageViewDeposit = imageViewDeposit;
    this.itemFinanceBackground = itemFinanceBackground;
    this.productName = productName;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, which holds because bind
   * casts the root to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view; attaching is done by hand below. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepositBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardView5;
      CardView cardView5 = rootView.findViewById(id);
      if (cardView5 == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.image_view_deposit;
      ImageView imageViewDeposit = rootView.findViewById(id);
      if (imageViewDeposit == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.itemFinanceBackground;
      ConstraintLayout itemFinanceBackground = rootView.findViewById(id);
      if (itemFinanceBackground == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.productName;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      return new ItemDepositBinding((ConstraintLayout) rootView, cardView5, imageViewDeposit,
          itemFinanceBackground, productName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
