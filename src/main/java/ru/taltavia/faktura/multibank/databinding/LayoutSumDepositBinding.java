/*
 * Wraps R.layout.layout_sum_deposit: a LinearLayoutCompat root with a title and a deposit amount
 * field. The field is typed as TextboxControl from this project's model.forms package, so the
 * layout must declare a view of that type under deposit_amount. The inflate overloads inflate the
 * layout and delegate to bind, which returns the binding only when both views are present and
 * otherwise throws naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class LayoutSumDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextboxControl depositAmount;

  @NonNull
  public final HideEmptyTextView title;

  private LayoutSumDepositBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextboxControl depositAmount, @NonNull HideEmptyTextView title) {
    this.rootView = rootView;
    this.depositAmount = depositAmount;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSumDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSumDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, never by the inflater; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sum_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSumDepositBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deposit_amount;
      // If the view under this id is not a TextboxControl, the assignment throws
      // ClassCastException rather than reaching the null check.
      TextboxControl depositAmount = rootView.findViewById(id);
      if (depositAmount == null) {
        break missingId;
      }

      // The title id is taken from ru.taltavia.faktura R rather than this module's R.
      id = ru.taltavia.faktura.R.id.title;
      HideEmptyTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The cast requires a LinearLayoutCompat root.
      return new LayoutSumDepositBinding((LinearLayoutCompat) rootView, depositAmount, title);
    }
    // Names deposit_amount or title, whichever was being looked up when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
