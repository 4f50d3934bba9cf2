/*
 * Binds the deposit_product_open_term layout, which holds an included term layout, an error text
 * and the sum needed to open the deposit. bind first looks up the included layout's root and binds
 * it through DepositProductTermBinding. It then finds the two remaining views and wraps everything
 * in this class. A caller reaches the inner views through currencyLayout, as in
 * currencyLayout.rate.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositProductOpenTermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DepositProductTermBinding currencyLayout;

  @NonNull
  public final HideEmptyTextView errorText;

  @NonNull
  public final SumTextView sumForOpen;

  private DepositProductOpenTermBinding(@NonNull ConstraintLayout rootView,
      @NonNull DepositProductTermBinding currencyLayout, @NonNull HideEmptyTextView errorText,
      @NonNull SumTextView sumForOpen) {
    this.rootView = rootView;
    this.currencyLayout = currencyLayout;
    this.errorText = errorText;
    this.sumForOpen = sumForOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductOpenTermBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositProductOpenTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the optional addView below controls attachment; a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.deposit_product_open_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositProductOpenTermBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so that the shared throw can name whichever one was
    // missing.
    int id;
    missingId: {
      id = R.id.currency_layout;
      View currencyLayout = rootView.findViewById(id);
      if (currencyLayout == null) {
        break missingId;
      }
      // Binding the include here means a child missing inside it surfaces as that class's
      // exception, naming its own id, before error_text and sum_for_open are checked; the included
      // root must also be a RelativeLayout.
      DepositProductTermBinding binding_currencyLayout = DepositProductTermBinding.bind(currencyLayout);

      id = R.id.error_text;
      HideEmptyTextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.sum_for_open;
      SumTextView sumForOpen = rootView.findViewById(id);
      if (sumForOpen == null) {
        break missingId;
      }

      // Keeps the nested binding rather than the bare view, so callers get typed access to the
      // term layout's children.
      return new DepositProductOpenTermBinding((ConstraintLayout) rootView,
          binding_currencyLayout, errorText, sumForOpen);
    }
    // Only a missing direct child lands here; failures inside the included layout were already
    // thrown by the nested bind.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
