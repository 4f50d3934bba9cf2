/*
 * Binds the item_notifications_category layout, whose root is a CardView, and exposes its
 * background ConstraintLayout and title TextView as final fields. inflate produces the view tree,
 * and bind looks up both children, throwing with the missing view's resource name if either is
 * absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemNotificationsCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout itemNotificationsCategoryBackground;

  @NonNull
  public final TextView itemNotificationsCategoryTitle;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private ItemNotificationsCategoryBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout itemNotificationsCategoryBackground,
      @NonNull TextView itemNotificationsCategoryTitle) {
    this.rootView = rootView;
    this.itemNotificationsCategoryBackground = itemNotificationsCategoryBackground;
    this.itemNotificationsCategoryTitle = itemNotificationsCategoryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CardView root that bind casts; any
    // requested attach is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notifications_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a CardView, and stops at the first id not found,
   * checking the background before the title.
   */
  @NonNull
  public static ItemNotificationsCategoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemNotificationsCategoryBackground;
      ConstraintLayout itemNotificationsCategoryBackground = rootView.findViewById(id);
      if (itemNotificationsCategoryBackground == null) {
        break missingId;
      }

      id = R.id.itemNotificationsCategoryTitle;
      TextView itemNotificationsCategoryTitle = rootView.findViewById(id);
      if (itemNotificationsCategoryTitle == null) {
        break missingId;
      }

      return new ItemNotificationsCategoryBinding((CardView) rootView,
          itemNotificationsCategoryBackground, itemNotificationsCategoryTitle);
    }
    // id here is the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
