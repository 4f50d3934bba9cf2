/*
 * Binds the loan_schedule_header layout, a RelativeLayout root with a center view, a divider and
 * left and right text views, into an object of typed final references. inflate inflates the layout
 * and passes its root to bind; bind works just as well on a root inflated elsewhere. Children are
 * looked up in a fixed order, and the first one missing stops binding with an exception naming its
 * ID.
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

public final class LoanScheduleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final View divider;

  @NonNull
  public final RobotoTextView left;

  @NonNull
  public final RobotoTextView right;

  /**
   * Private, so instances are created only by bind after all four children have been found.
   */
  private LoanScheduleHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
      @NonNull View divider, @NonNull RobotoTextView left, @NonNull RobotoTextView right) {
    this.rootView = rootView;
    this.centerView = centerView;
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
  public static LoanScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise addView is called on null.
   */
  @NonNull
  public static LoanScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loan_schedule_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanScheduleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_view;
      View centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      // The divider ID is read from the com.warkiz.widget R class, so the divider view in the
      // layout must carry that library's resource ID.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left;
      RobotoTextView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      RobotoTextView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a RelativeLayout.
      return new LoanScheduleHeaderBinding((RelativeLayout) rootView, centerView, divider, left,
          right);
    }
    // Because id is updated before each lookup, this resolves the name of the first missing view,
    // for example the entry for left when only center_view and divider were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
