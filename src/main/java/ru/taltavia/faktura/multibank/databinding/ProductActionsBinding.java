/*
 * Binds the product_actions layout, exposing its RelativeLayout root and four FrameLayout children
 * found by id. bind casts the root first, then checks the four children in order and throws on the
 * first one missing, naming it by resource name. The root is stored twice, as rootView and as
 * actions, so getRoot() and actions return the same object.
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

public final class ProductActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final FrameLayout deleteBtn;

  @NonNull
  public final FrameLayout hideBtn;

  @NonNull
  public final FrameLayout renameBtn;

  @NonNull
  public final FrameLayout showBtn;

  private ProductActionsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actions,
      @NonNull FrameLayout deleteBtn, @NonNull FrameLayout hideBtn, @NonNull FrameLayout renameBtn,
      @NonNull FrameLayout showBtn) {
    this.rootView = rootView;
    this.actions = actions;
    this.deleteBtn = deleteBtn;
    this.hideBtn = hideBtn;
    this.renameBtn = renameBtn;
    this.showBtn = showBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it is done by the check below.
    View root = inflater.inflate(R.layout.product_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even if all buttons exist; no id is set for it because no lookup is
      // involved.
      RelativeLayout actions = (RelativeLayout) rootView;

      id = R.id.delete_btn;
      FrameLayout deleteBtn = rootView.findViewById(R.id.delete_btn);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      FrameLayout hideBtn = rootView.findViewById(R.id.hide_btn);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.rename_btn;
      FrameLayout renameBtn = rootView.findViewById(R.id.rename_btn);
      if (renameBtn == null) {
        break missingId;
      }

      id = R.id.show_btn;
      FrameLayout showBtn = rootView.findViewById(R.id.show_btn);
      if (showBtn == null) {
        break missingId;
      }

      // rootView is cast a second time here, so both the root and actions refer to one view.
      return new ProductActionsBinding((RelativeLayout) rootView, actions, deleteBtn, hideBtn,
          renameBtn, showBtn);
    }
    // For example, if hide_btn is absent while delete_btn exists, id still holds R.id.hide_btn
    // here and the message ends in "id/hide_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
