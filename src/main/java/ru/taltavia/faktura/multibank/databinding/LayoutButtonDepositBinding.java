/*
 * Wraps R.layout.layout_button_deposit, whose only required child is a single action button under
 * a ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind, which
 * finds the button and either returns the binding or throws naming the missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class LayoutButtonDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  private LayoutButtonDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false to the inflater keeps attaching to the explicit addView below.
    // That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_button_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonDepositBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      // If a view with this id exists but is not an AppCompatButton, the assignment throws
      // ClassCastException instead of taking the null branch.
      AppCompatButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutButtonDepositBinding((ConstraintLayout) rootView, actionButton);
    }
    // id still holds R.id.action_button here, because that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
