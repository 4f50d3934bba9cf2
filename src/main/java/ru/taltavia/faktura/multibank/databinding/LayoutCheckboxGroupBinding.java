/*
 * Wraps R.layout.layout_checkbox_group: a ConstraintLayout root holding one LinearLayoutCompat
 * that acts as the checkbox container. The inflate overloads inflate the layout and pass it to
 * bind, which either returns the binding or throws naming the missing id. Only the container is
 * bound; no individual children inside it are looked up here.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class LayoutCheckboxGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat checkboxGroup;

  private LayoutCheckboxGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat checkboxGroup) {
    this.rootView = rootView;
    this.checkboxGroup = checkboxGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckboxGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_checkbox_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckboxGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_group;
      // A view with this id of a type other than LinearLayoutCompat makes the assignment throw
      // ClassCastException.
      LinearLayoutCompat checkboxGroup = rootView.findViewById(id);
      if (checkboxGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutCheckboxGroupBinding((ConstraintLayout) rootView, checkboxGroup);
    }
    // The only lookup is checkbox_group, so that is the name reported when the binding fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
