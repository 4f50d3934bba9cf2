/*
 * Binds the props_value_detali layout, one TextView with no children, and exposes it both as the
 * root and as value.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PropsValueDetaliBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same view instance as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final TextView value;

  private PropsValueDetaliBinding(@NonNull TextView rootView, @NonNull TextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsValueDetaliBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned view is detached and
    // left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsValueDetaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.props_value_detali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsValueDetaliBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the layout's root is not a TextView.
    TextView value = (TextView) rootView;

    return new PropsValueDetaliBinding((TextView) rootView, value);
  }
}
