/*
 * Wraps a divider layout with no child views, so bind just null-checks the view and stores it as
 * the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DrawerDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DrawerDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always detached with parent giving only layout params; attachToParent true adds
   * the view manually and needs a non-null parent.
   */
  @NonNull
  public static DrawerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerDividerBinding bind(@NonNull View rootView) {
    // Guards at run time what @NonNull only declares, throwing with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DrawerDividerBinding(rootView);
  }
}
