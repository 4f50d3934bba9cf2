/*
 * Binds a layout whose views are inflated straight into a given parent, so the binding's root is
 * that parent and it exposes no child views.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DepositProductOpenTermsContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DepositProductOpenTermsContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductOpenTermsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforced at runtime as well as by the annotation, because the views need a parent to be
    // added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent, so bind receives parent
    // itself rather than a separate root.
    inflater.inflate(R.layout.deposit_product_open_terms_container, parent);
    return bind(parent);
  }

  @NonNull
  public static DepositProductOpenTermsContainerBinding bind(@NonNull View rootView) {
    // No view lookups follow, so any non-null view is accepted as the root; null fails at once
    // instead of later in getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DepositProductOpenTermsContainerBinding(rootView);
  }
}
