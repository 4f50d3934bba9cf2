/*
 * Binds the loan_schedule_item layout, a RelativeLayout root with a center view, a check image, a
 * divider, a left text and a right sum view, into an object of typed final references. inflate
 * inflates the layout and passes its root to bind, and bind also accepts a root inflated
 * elsewhere. bind looks up all five children in a fixed order, and the first null result ends
 * binding with an exception that names that ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class LoanScheduleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView left;

  @NonNull
  public final SumTextView right;

  /**
   * Private; bind calls it only after every lookup has returned non-null, so each field is
   * non-null for the life of the object.
   */
  private LoanScheduleItemBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
      @NonNull ImageView check, @NonNull View divider, @NonNull TextView left,
      @NonNull SumTextView right) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.check = check;
    this.divider = divider;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and attached here only on request, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static LoanScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loan_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById returns the first match under rootView, so each ID should occur once in the
   * layout for the fields to refer to the intended views.
   */
  @NonNull
  public static LoanScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_view;
      View centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      // The divider ID is taken from the com.warkiz.widget R class rather than this package's, so
      // the layout must tag the divider with that resource.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      SumTextView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new LoanScheduleItemBinding((RelativeLayout) rootView, centerView, check, divider,
          left, right);
    }
    // id is left at the ID whose lookup failed, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
