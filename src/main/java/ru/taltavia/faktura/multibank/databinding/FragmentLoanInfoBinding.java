/*
 * Binds the fragment_loan_info layout's ConstraintLayout root and three of its child views to
 * fields. inflate builds the tree and passes its root to bind, which casts the root, looks up each
 * child by id, and constructs the binding only when all three are found. Otherwise it throws a
 * NullPointerException carrying the missing view's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentLoanInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, assigned from the cast in bind, so content and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ImageButton loanInfoBackButton;

  @NonNull
  public final Button loanInfoFragmentPayButton;

  private FragmentLoanInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull LinearLayout linear,
      @NonNull ImageButton loanInfoBackButton, @NonNull Button loanInfoFragmentPayButton) {
    this.rootView = rootView;
    this.content = content;
    this.linear = linear;
    this.loanInfoBackButton = loanInfoBackButton;
    this.loanInfoFragmentPayButton = loanInfoFragmentPayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; attachment is a separate addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoanInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast precedes any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ru.taltavia.faktura.vitabank.R.id.linear;
      LinearLayout linear = rootView.findViewById(id);
      if (linear == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.loan_info_back_button;
      ImageButton loanInfoBackButton = rootView.findViewById(id);
      if (loanInfoBackButton == null) {
        break missingId;
      }

      // If the first two lookups succeed and this one returns null, id keeps this value and the
      // thrown message names the pay button.
      id = ru.taltavia.faktura.vitabank.R.id.loanInfoFragmentPayButton;
      Button loanInfoFragmentPayButton = rootView.findViewById(id);
      if (loanInfoFragmentPayButton == null) {
        break missingId;
      }

      return new FragmentLoanInfoBinding((ConstraintLayout) rootView, content, linear, loanInfoBackButton, loanInfoFragmentPayButton);
    }
    // Every break follows an assignment to id, so id is always set when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
