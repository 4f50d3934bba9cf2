/*
 * Gives typed access to the views of the deposit_currency layout: a divider, a bottom-left label
 * and two sum fields. Either inflate path ends in bind, which finds each child by id and hands
 * them to the private constructor. Once built, the binding only holds final references and stores
 * no other state, so a fresh binding is needed for each inflated tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositCurrencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RobotoTextView leftBottom;

  @NonNull
  public final SumTextView rightBottom;

  @NonNull
  public final SumTextView rightTop;

  private DepositCurrencyBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RobotoTextView leftBottom, @NonNull SumTextView rightBottom,
      @NonNull SumTextView rightTop) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftBottom = leftBottom;
    this.rightBottom = rightBottom;
    this.rightTop = rightTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that match
    // the parent without adding the view; addView below attaches it only when asked. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.deposit_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositCurrencyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id of the
    // first view that was not found.
    int id;
    missingId: {
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.left_bottom;
      RobotoTextView leftBottom = rootView.findViewById(id);
      if (leftBottom == null) {
        break missingId;
      }

      id = R.id.right_bottom;
      SumTextView rightBottom = rootView.findViewById(id);
      if (rightBottom == null) {
        break missingId;
      }

      id = R.id.right_top;
      SumTextView rightTop = rootView.findViewById(id);
      if (rightTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a RelativeLayout, even
      // when all four children were found.
      return new DepositCurrencyBinding((RelativeLayout) rootView, divider, leftBottom, rightBottom,
          rightTop);
    }
    // Reached only through a break; getResourceName turns the saved id into its full resource name
    // for the message, and it throws its own exception if the id is unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
