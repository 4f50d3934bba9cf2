/*
 * Gives typed, non-null references to eleven views of the fragment_loan_shedule layout plus its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind checks each id
 * in turn and constructs the binding only after all eleven lookups succeed. The first missing id
 * ends bind with a NullPointerException naming it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentLoanSheduleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike the loan info binding, no public field here refers to the
   * root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardCompleted;

  @NonNull
  public final CardView cardPlanned;

  @NonNull
  public final ConstraintLayout constraintCompleted;

  @NonNull
  public final ConstraintLayout constraintPlanned;

  /**
   * A RecyclerView found by id, so it is a descendant of the root or the root itself, never a
   * separate tree.
   */
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ImageButton loanScheduleBackButton;

  @NonNull
  public final TextView textCompleted;

  @NonNull
  public final TextView textPlanned;

  @NonNull
  public final TextView textTitleLoanShedule;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null; it stores
   * the references and checks nothing.
   */
  private FragmentLoanSheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardCompleted,
      @NonNull CardView cardPlanned, @NonNull ConstraintLayout constraintCompleted,
      @NonNull ConstraintLayout constraintPlanned, @NonNull RecyclerView content,
      @NonNull ImageButton loanScheduleBackButton, @NonNull TextView textCompleted,
      @NonNull TextView textPlanned, @NonNull TextView textTitleLoanShedule,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardCompleted = cardCompleted;
    this.cardPlanned = cardPlanned;
    this.constraintCompleted = constraintCompleted;
    this.constraintPlanned = constraintPlanned;
    this.content = content;
    this.loanScheduleBackButton = loanScheduleBackButton;
    this.textCompleted = textCompleted;
    this.textPlanned = textPlanned;
    this.textTitleLoanShedule = textTitleLoanShedule;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoanSheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanSheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a parent given, it only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_loan_shedule, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already in the
    // parent.
    return bind(root);
  }

  /**
   * No field here is taken from the root by cast before the lookups, so a root that is not a
   * ConstraintLayout passes all eleven lookups and only fails with ClassCastException at
   * construction.
   */
  @NonNull
  public static FragmentLoanSheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      // findViewById's generic result is cast at assignment, so a view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardCompleted;
      CardView cardCompleted = rootView.findViewById(id);
      if (cardCompleted == null) {
        break missingId;
      }

      id = R.id.cardPlanned;
      CardView cardPlanned = rootView.findViewById(id);
      if (cardPlanned == null) {
        break missingId;
      }

      id = R.id.constraintCompleted;
      ConstraintLayout constraintCompleted = rootView.findViewById(id);
      if (constraintCompleted == null) {
        break missingId;
      }

      id = R.id.constraintPlanned;
      ConstraintLayout constraintPlanned = rootView.findViewById(id);
      if (constraintPlanned == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loanScheduleBackButton;
      ImageButton loanScheduleBackButton = rootView.findViewById(id);
      if (loanScheduleBackButton == null) {
        break missingId;
      }

      id = R.id.textCompleted;
      TextView textCompleted = rootView.findViewById(id);
      if (textCompleted == null) {
        break missingId;
      }

      id = R.id.textPlanned;
      TextView textPlanned = rootView.findViewById(id);
      if (textPlanned == null) {
        break missingId;
      }

      id = R.id.textTitleLoanShedule;
      TextView textTitleLoanShedule = rootView.findViewById(id);
      if (textTitleLoanShedule == null) {
        break missingId;
      }

      // Worked case: if all ten earlier lookups succeed and this one returns null, id holds
      // R.id.toolbar and the message names the toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here is the only place rootView is
      // checked for its type.
      return new FragmentLoanSheduleBinding((ConstraintLayout) rootView, appBar, cardCompleted,
          cardPlanned, constraintCompleted, constraintPlanned, content, loanScheduleBackButton,
          textCompleted, textPlanned, textTitleLoanShedule, toolbar);
    }
    // id is always assigned before any break, so the name lookup gets the id of the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
