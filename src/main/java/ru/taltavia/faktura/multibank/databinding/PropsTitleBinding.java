/*
 * Binds the props_title layout, whose root is a single RobotoTextView exposed as name. There are
 * no child lookups, so bind only guards against null and casts.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class PropsTitleBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  /**
   * Alias of rootView: text set through name changes the root view itself.
   */
  @NonNull
  public final RobotoTextView name;

  private PropsTitleBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, so the view gets no parent-derived layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.props_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root class fails here with ClassCastException.
    RobotoTextView name = (RobotoTextView) rootView;

    return new PropsTitleBinding((RobotoTextView) rootView, name);
  }
}
