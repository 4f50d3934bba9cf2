/*
 * Binds the deposit_product_term layout, which shows a deposit term's rate, sum, income text, an
 * amount interval view and their titles, all inside a RelativeLayout root. Both inflate paths end
 * in bind, and DepositProductOpenTermBinding also calls bind on the root of its included copy of
 * this layout. bind checks eleven children in turn and stores them in public final fields. The
 * binding keeps only references; what the views show is set by callers.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class DepositProductTermBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView depositIncomeTextView;

  @NonNull
  public final Guideline guidelineBetweenCurrencyAndDescription;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final DepositAmountIntervalView intervalView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RobotoTextView rate;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final RobotoTextView rateTitle;

  @NonNull
  public final SumTextView sum;

  @NonNull
  public final RobotoTextView sumTitle;

  @NonNull
  public final ConstraintLayout top;

  /**
   * The parameter order matches the order of the lookups in bind, and the final call there must
   * pass values in this same order.
   */
  private DepositProductTermBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView depositIncomeTextView,
      @NonNull Guideline guidelineBetweenCurrencyAndDescription, @NonNull ImageView imageView10,
      @NonNull DepositAmountIntervalView intervalView, @NonNull LinearLayout linearLayout,
      @NonNull RobotoTextView rate, @NonNull LinearLayout rateLayout,
      @NonNull RobotoTextView rateTitle, @NonNull SumTextView sum, @NonNull RobotoTextView sumTitle,
      @NonNull ConstraintLayout top) {
    this.rootView = rootView;
    this.depositIncomeTextView = depositIncomeTextView;
    this.guidelineBetweenCurrencyAndDescription = guidelineBetweenCurrencyAndDescription;
    this.imageView10 = imageView10;
    this.intervalView = intervalView;
    this.linearLayout = linearLayout;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.rateTitle = rateTitle;
    this.sum = sum;
    this.sumTitle = sumTitle;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductTermBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the returned root is not attached and has no layout params taken from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositProductTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the parent can still supply layout params when
    // the view is not attached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.deposit_product_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositProductTermBinding bind(@NonNull View rootView) {
    // Each lookup first writes its id here, so after a break the variable names the first absent
    // view.
    int id;
    missingId: {
      // Checks follow field order, so a layout lacking both rate and sum reports rate, and the sum
      // lookup never runs.
      id = R.id.depositIncomeTextView;
      TextView depositIncomeTextView = rootView.findViewById(id);
      if (depositIncomeTextView == null) {
        break missingId;
      }

      // A Guideline is found like any other view; it must be present in the layout even though it
      // only positions other views.
      id = R.id.guideline_between_currency_and_description;
      Guideline guidelineBetweenCurrencyAndDescription = rootView.findViewById(id);
      if (guidelineBetweenCurrencyAndDescription == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.interval_view;
      DepositAmountIntervalView intervalView = rootView.findViewById(id);
      if (intervalView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rate;
      RobotoTextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      LinearLayout rateLayout = rootView.findViewById(id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rate_title;
      RobotoTextView rateTitle = rootView.findViewById(id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.sum;
      SumTextView sum = rootView.findViewById(id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sum_title;
      RobotoTextView sumTitle = rootView.findViewById(id);
      if (sumTitle == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top-level view is not a
      // RelativeLayout, even when every child was found.
      return new DepositProductTermBinding((RelativeLayout) rootView, depositIncomeTextView,
          guidelineBetweenCurrencyAndDescription, imageView10, intervalView, linearLayout, rate,
          rateLayout, rateTitle, sum, sumTitle, top);
    }
    // getResourceName converts the id left by the failed lookup into its full resource name for
    // the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
