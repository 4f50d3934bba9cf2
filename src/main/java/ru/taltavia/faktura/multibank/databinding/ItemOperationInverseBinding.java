/*
 * Binds the item_operation_inverse layout, whose root is a FrameLayout, into typed fields. bind
 * resolves the direct child views by id and wraps the view under bonus_container in a nested
 * BlockBonusListBinding. It also reuses the root for tagOperation before calling the private
 * constructor. The inflate overloads build the tree and delegate to bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemOperationInverseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SumTextView amount;

  /**
   * A nested binding rather than a view, built by BlockBonusListBinding.bind from the view found
   * under R.id.bonus_container.
   */
  @NonNull
  public final BlockBonusListBinding bonusContainer;

  @NonNull
  public final SumTextView extraAmount;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final PfmImageView icon;

  @NonNull
  public final RelativeLayout swipeableContent;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout tagOperation;

  @NonNull
  public final HideEmptyTextView top;

  private ItemOperationInverseBinding(@NonNull FrameLayout rootView, @NonNull SumTextView amount,
      @NonNull BlockBonusListBinding bonusContainer, @NonNull SumTextView extraAmount,
      @NonNull ImageView featureIcon, @NonNull PfmImageView icon,
      @NonNull RelativeLayout swipeableContent, @NonNull FrameLayout tagOperation,
      @NonNull HideEmptyTextView top) {
    this.rootView = rootView;
    this.amount = amount;
    this.bonusContainer = bonusContainer;
    this.extraAmount = extraAmount;
    this.featureIcon = featureIcon;
    this.icon = icon;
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
  public static ItemOperationInverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; attaching is done by addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_operation_inverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the casts for tagOperation and the returned root fail.
   */
  @NonNull
  public static ItemOperationInverseBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amount;
      SumTextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bonus_container;
      // Fetched as a plain View, since only its existence is checked here before it is handed to
      // the nested bind.
      View bonusContainer = rootView.findViewById(id);
      if (bonusContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws surfaces ahead of a later missing
      // id such as extra_amount.
      BlockBonusListBinding binding_bonusContainer = BlockBonusListBinding.bind(bonusContainer);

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

      id = R.id.swipeable_content;
      RelativeLayout swipeableContent = rootView.findViewById(id);
      if (swipeableContent == null) {
        break missingId;
      }

      // The root is used directly for tagOperation, so this step has no lookup and cannot break
      // out.
      FrameLayout tagOperation = (FrameLayout) rootView;

      id = R.id.top;
      HideEmptyTextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Reached only after all seven lookups and the nested bind succeeded.
      return new ItemOperationInverseBinding((FrameLayout) rootView, amount,
          binding_bonusContainer, extraAmount, featureIcon, icon, swipeableContent, tagOperation,
          top);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
