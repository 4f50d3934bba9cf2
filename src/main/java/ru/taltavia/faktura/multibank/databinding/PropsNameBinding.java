/*
 * Binds the props_name layout, whose whole content is a single RobotoTextView. inflate creates it
 * and bind wraps it, exposing the root under the name field as well.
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

public final class PropsNameBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  /**
   * Same view as rootView, not a child found by ID.
   */
  @NonNull
  public final RobotoTextView name;

  private PropsNameBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.props_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsNameBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with the message rootView before the cast; the
    // annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoTextView name = (RobotoTextView) rootView;

    return new PropsNameBinding((RobotoTextView) rootView, name);
  }
}
