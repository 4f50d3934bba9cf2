/*
 * Binds the props_name_detali layout, which is one RobotoTextView with no children to look up.
 * bind checks the root for null, casts it, and stores it both as the root and as name.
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

public final class PropsNameDetaliBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView name;

  /**
   * Both arguments receive the same view from bind.
   */
  private PropsNameDetaliBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsNameDetaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsNameDetaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.props_name_detali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsNameDetaliBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here. No ID lookup occurs, so the
    // missing-view message used by other bindings cannot arise.
    RobotoTextView name = (RobotoTextView) rootView;

    return new PropsNameDetaliBinding((RobotoTextView) rootView, name);
  }
}
