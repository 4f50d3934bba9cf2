/*
 * Binds item_single_with_actions, a FrameLayout whose only bound child is swipeable_content. That
 * child is itself bound as a full ItemSingleBinding. bind checks for the child directly and then
 * delegates, so a missing view inside the inner row surfaces as ItemSingleBinding's own exception.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemSingleWithActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inner row binding, giving access to all item_single views inside swipeable_content.
   */
  @NonNull
  public final ItemSingleBinding swipeableContent;

  private ItemSingleWithActionsBinding(@NonNull FrameLayout rootView,
      @NonNull ItemSingleBinding swipeableContent) {
    this.rootView = rootView;
    this.swipeableContent = swipeableContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleWithActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleWithActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not the parent;
    // attaching, when asked, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_single_with_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleWithActionsBinding bind(@NonNull View rootView) {
    // Only one required child, so no labeled block is used; the missing case throws directly with
    // the same message form as the other bindings.
    View swipeableContent = rootView.findViewById(R.id.swipeable_content);
    if (swipeableContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.swipeable_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // ItemSingleBinding.bind casts swipeable_content to ConstraintLayout and looks up its nineteen
    // children, so that child must be laid out like item_single.
    ItemSingleBinding binding_swipeableContent = ItemSingleBinding.bind(swipeableContent);
    return new ItemSingleWithActionsBinding((FrameLayout) rootView, binding_swipeableContent);
  }
}
