/*
 * Binds the item_operation layout, whose root is a FrameLayout, into typed fields. inflate creates
 * the tree and hands its root to bind. bind resolves nine children by id, reuses the root itself
 * for tagOperation, and then builds the binding through the private constructor. Ids come from
 * this package's R, except the divider's, which comes from a library R class.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemOperationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SumTextView amount;

  @NonNull
  public final RobotoTextView bottom;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SumTextView extraAmount;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final PfmImageView icon;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout swipeableContent;

  /**
   * The same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout tagOperation;

  @NonNull
  public final HideEmptyTextView top;

  /**
   * Private; bind is the only path that builds an instance.
   */
  private ItemOperationBinding(@NonNull FrameLayout rootView, @NonNull SumTextView amount,
      @NonNull RobotoTextView bottom, @NonNull View divider, @NonNull SumTextView extraAmount,
      @NonNull ImageView featureIcon, @NonNull PfmImageView icon, @NonNull LinearLayout right,
      @NonNull RelativeLayout swipeableContent, @NonNull FrameLayout tagOperation,
      @NonNull HideEmptyTextView top) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottom = bottom;
    this.divider = divider;
    this.extraAmount = extraAmount;
    this.featureIcon = featureIcon;
    this.icon = icon;
    this.right = right;
    this.swipeableContent = swipeableContent;
    this.tagOperation = tagOperation;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of parent, which is what
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.item_operation, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since both tagOperation and the returned root are cast from
   * it.
   */
  @NonNull
  public static ItemOperationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amount;
      SumTextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottom;
      RobotoTextView bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      // This id belongs to the com.warkiz.widget R class, not to this package's R, so the layout
      // must use that same id for the lookup to succeed.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extra_amount;
      SumTextView extraAmount = rootView.findViewById(id);
      if (extraAmount == null) {
        break missingId;
      }

      id = R.id.feature_icon;
      ImageView featureIcon = rootView.findViewById(id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      PfmImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.swipeable_content;
      RelativeLayout swipeableContent = rootView.findViewById(id);
      if (swipeableContent == null) {
        break missingId;
      }

      // No lookup is needed: tagOperation is the root view, cast without a null check, and id is
      // left unchanged.
      FrameLayout tagOperation = (FrameLayout) rootView;

      id = R.id.top;
      HideEmptyTextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      return new ItemOperationBinding((FrameLayout) rootView, amount, bottom, divider, extraAmount,
          featureIcon, icon, right, swipeableContent, tagOperation, top);
    }
    // On this path id names the view that was not found, such as R.id.top when the eight earlier
    // lookups all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
