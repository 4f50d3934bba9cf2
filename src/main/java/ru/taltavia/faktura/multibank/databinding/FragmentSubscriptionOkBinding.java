/*
 * Gives typed access to the eleven views of the fragment_subscription_ok layout, plus its
 * FrameLayout root. The inflate overloads build the tree from the layout resource and pass the
 * root to bind. bind searches the tree by id for each view in field order and constructs the
 * binding through the private constructor only once every view has been found. If any view is
 * absent, bind throws a NullPointerException naming the first missing id, so a returned binding
 * has no null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentSubscriptionOkBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it is given to FrameLayout only
   * when it builds the result.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Capitalised like its layout id, R.id.FpsIcon, which is the first id bind looks up.
   */
  @NonNull
  public final ImageView FpsIcon;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final HideEmptyTextView legalName;

  @NonNull
  public final HideEmptyTextView message;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final ImageView okIcon;

  @NonNull
  public final HideEmptyTextView purpose;

  @NonNull
  public final HideEmptyTextView tradeName;

  /**
   * Private, so instances come only from bind, which has checked each argument for null first.
   */
  private FragmentSubscriptionOkBinding(@NonNull FrameLayout rootView, @NonNull ImageView FpsIcon,
      @NonNull AppCompatButton actionButton, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout constraint1, @NonNull ConstraintLayout content,
      @NonNull HideEmptyTextView legalName, @NonNull HideEmptyTextView message,
      @NonNull AppCompatButton okButton, @NonNull ImageView okIcon,
      @NonNull HideEmptyTextView purpose, @NonNull HideEmptyTextView tradeName) {
    this.rootView = rootView;
    this.FpsIcon = FpsIcon;
    this.actionButton = actionButton;
    this.closeBtn = closeBtn;
    this.constraint1 = constraint1;
    this.content = content;
    this.legalName = legalName;
    this.message = message;
    this.okButton = okButton;
    this.okIcon = okIcon;
    this.purpose = purpose;
    this.tradeName = tradeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionOkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params, and placing it is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params the inflater builds. The branch below does the
    // attaching, and it calls addView on parent, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionOkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed check breaks out with id still naming the absent view and falls through to the
    // throw. Only a full pass reaches the return inside.
    missingId: {
      id = R.id.FpsIcon;
      // findViewById looks at rootView and all its descendants, and the assignment casts the
      // result, so a view with this id but another class throws ClassCastException.
      ImageView FpsIcon = rootView.findViewById(id);
      if (FpsIcon == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppCompatButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.constraint1;
      ConstraintLayout constraint1 = rootView.findViewById(id);
      if (constraint1 == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.legalName;
      HideEmptyTextView legalName = rootView.findViewById(id);
      if (legalName == null) {
        break missingId;
      }

      id = R.id.message;
      HideEmptyTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okIcon;
      ImageView okIcon = rootView.findViewById(id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.purpose;
      HideEmptyTextView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.tradeName;
      HideEmptyTextView tradeName = rootView.findViewById(id);
      if (tradeName == null) {
        break missingId;
      }

      // The cast happens only here, after every lookup. A root that is not a FrameLayout therefore
      // fails with ClassCastException even when all views are present.
      return new FragmentSubscriptionOkBinding((FrameLayout) rootView, FpsIcon, actionButton,
          closeBtn, constraint1, content, legalName, message, okButton, okIcon, purpose,
          tradeName);
    }
    // getResourceName gives package:type/entry, for example ending in id/closeBtn when that button
    // is absent. It throws Resources.NotFoundException for an id these resources do not hold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
