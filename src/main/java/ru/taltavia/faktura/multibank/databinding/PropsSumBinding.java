/*
 * Binds the props_sum layout, a lone SumTextView from the app's ui.view package. inflate builds it
 * from the resource and bind exposes it as both the root and the value field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class PropsSumBinding implements ViewBinding {
  @NonNull
  private final SumTextView rootView;

  @NonNull
  public final SumTextView value;

  private PropsSumBinding(@NonNull SumTextView rootView, @NonNull SumTextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public SumTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsSumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added manually afterwards, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.props_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsSumBinding bind(@NonNull View rootView) {
    // Null is rejected up front with the message rootView instead of surfacing later as a failed
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SumTextView value = (SumTextView) rootView;

    return new PropsSumBinding((SumTextView) rootView, value);
  }
}
