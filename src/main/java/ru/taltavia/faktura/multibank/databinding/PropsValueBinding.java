/*
 * Binds the props_value layout, a single plain TextView. inflate produces it and bind returns a
 * binding whose value field and root are that same view.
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

public final class PropsValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView value;

  private PropsValueBinding(@NonNull TextView rootView, @NonNull TextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Attaching is done in the next step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.props_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsValueBinding bind(@NonNull View rootView) {
    // Guards null explicitly so the failure names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView value = (TextView) rootView;

    return new PropsValueBinding((TextView) rootView, value);
  }
}
