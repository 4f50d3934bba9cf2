/*
 * Binds the block_product layout, a FrameLayout root with seven children, to a typed holder. The
 * children are an arrow and a hide button as ImageViews, date, title and description as
 * RobotoTextViews, a main SumTextView and a FlexboxLayout for other sums. The inflate overloads
 * build the tree and pass its root to bind. bind looks the children up in a fixed order and either
 * passes all seven to the private constructor or throws a NullPointerException naming the first
 * one it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class BlockProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RobotoTextView date;

  @NonNull
  public final ImageView hideBtn;

  @NonNull
  public final SumTextView mainSum;

  @NonNull
  public final FlexboxLayout otherSum;

  @NonNull
  public final RobotoTextView title;

  @NonNull
  public final RobotoTextView titleDescription;

  /**
   * Private, so every instance comes from bind and every argument is a view that bind found.
   */
  private BlockProductBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull RobotoTextView date, @NonNull ImageView hideBtn, @NonNull SumTextView mainSum,
      @NonNull FlexboxLayout otherSum, @NonNull RobotoTextView title,
      @NonNull RobotoTextView titleDescription) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.date = date;
    this.hideBtn = hideBtn;
    this.mainSum = mainSum;
    this.otherSum = otherSum;
    this.title = title;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to generate layout params from
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. A true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.block_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockProductBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.arrow;
      // Lookups run in this order, and the first null result stops the search, so when several
      // views are missing only the earliest is reported.
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.date;
      RobotoTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      ImageView hideBtn = rootView.findViewById(id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.main_sum;
      SumTextView mainSum = rootView.findViewById(id);
      if (mainSum == null) {
        break missingId;
      }

      id = R.id.other_sum;
      // Only the container is bound here. Its children are not looked up, so the binding holds no
      // references to them.
      FlexboxLayout otherSum = rootView.findViewById(id);
      if (otherSum == null) {
        break missingId;
      }

      // Unlike the other ids here, title comes from the ru.taltavia.faktura R class.
      id = ru.taltavia.faktura.R.id.title;
      // If a view with this id is absent, the block is left with id holding it, and the message
      // names that resource.
      RobotoTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_description;
      RobotoTextView titleDescription = rootView.findViewById(id);
      if (titleDescription == null) {
        break missingId;
      }

      // Three arguments are RobotoTextView and two are ImageView, so their order must match the
      // constructor's parameters. A swap would still compile but put, for example, the date view
      // in the title field. The root cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new BlockProductBinding((FrameLayout) rootView, arrow, date, hideBtn, mainSum,
          otherSum, title, titleDescription);
    }
    // Example: if the first five views are found and title is missing, id holds the title id, so
    // the message names it instead of title_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
