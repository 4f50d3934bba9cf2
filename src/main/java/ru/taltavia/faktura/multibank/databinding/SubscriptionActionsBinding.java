/*
 * Wraps the subscription_actions layout, whose root RelativeLayout holds a delete button and an
 * edit button. inflate loads the layout and passes its root to bind, which finds both FrameLayout
 * buttons by ID. bind throws on the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class SubscriptionActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final FrameLayout deleteBtn;

  @NonNull
  public final FrameLayout editBtn;

  private SubscriptionActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actions, @NonNull FrameLayout deleteBtn,
      @NonNull FrameLayout editBtn) {
    this.rootView = rootView;
    this.actions = actions;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the view passed to bind is always the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionActionsBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      // actions is the root view itself, so actions and getRoot() return the same object. Because
      // this cast comes before any lookup, a root of another type throws ClassCastException before
      // either button ID is checked.
      RelativeLayout actions = (RelativeLayout) rootView;

      // delete_btn is checked before edit_btn, so when both are absent the error names delete_btn.
      id = R.id.delete_btn;
      FrameLayout deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      FrameLayout editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      return new SubscriptionActionsBinding((RelativeLayout) rootView, actions, deleteBtn, editBtn);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
