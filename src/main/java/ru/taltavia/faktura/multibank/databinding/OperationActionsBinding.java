/*
 * Binds the operation_actions layout, whose RelativeLayout root holds three FrameLayout children
 * found by ID. inflate builds the tree detached and defers to bind, which resolves favorite_btn,
 * repeat_btn and send_btn in that order and throws a NullPointerException naming the first one
 * absent; the root itself fills the actions field.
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

public final class OperationActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field rather than looking it up.
   */
  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final FrameLayout favoriteBtn;

  @NonNull
  public final FrameLayout repeatBtn;

  @NonNull
  public final FrameLayout sendBtn;

  private OperationActionsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actions,
      @NonNull FrameLayout favoriteBtn, @NonNull FrameLayout repeatBtn,
      @NonNull FrameLayout sendBtn) {
    this.rootView = rootView;
    this.actions = actions;
    this.favoriteBtn = favoriteBtn;
    this.repeatBtn = repeatBtn;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.operation_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationActionsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      RelativeLayout actions = (RelativeLayout) rootView;

      id = R.id.favorite_btn;
      FrameLayout favoriteBtn = rootView.findViewById(id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      FrameLayout repeatBtn = rootView.findViewById(id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.send_btn;
      FrameLayout sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      return new OperationActionsBinding((RelativeLayout) rootView, actions, favoriteBtn,
          repeatBtn, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
