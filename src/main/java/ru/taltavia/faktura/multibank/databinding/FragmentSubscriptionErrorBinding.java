/*
 * Gives typed access to the seventeen views of the fragment_subscription_error layout, plus its
 * CoordinatorLayout root. The inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. bind searches that tree by id for each view in field order and builds the
 * instance through the private constructor only when all of them are found. A null lookup stops
 * the pass at once, and bind throws a NullPointerException carrying the resource name of that id,
 * so a returned binding never holds a null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentSubscriptionErrorBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is cast from the bound view only in the final step
   * of bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton changeSubscription;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppBarLayout fpsSettingsAppBar;

  @NonNull
  public final ImageView fpsSettingsAppBarIcon;

  @NonNull
  public final TextView fpsSettingsAppbarTitle;

  @NonNull
  public final ImageButton fpsSettingsBackButton;

  @NonNull
  public final ImageView fpsSettingsDecorator;

  @NonNull
  public final FrameLayout fpsSettingsIconFrame;

  @NonNull
  public final MotionLayout fpsSettingsMotionLayout;

  @NonNull
  public final TextView fpsSettingsSubTitle;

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
   * Private, so that an instance comes only from bind, after each argument has been checked for
   * null.
   */
  private FragmentSubscriptionErrorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton changeSubscription, @NonNull ConstraintLayout constraint1,
      @NonNull ConstraintLayout content, @NonNull AppBarLayout fpsSettingsAppBar,
      @NonNull ImageView fpsSettingsAppBarIcon, @NonNull TextView fpsSettingsAppbarTitle,
      @NonNull ImageButton fpsSettingsBackButton, @NonNull ImageView fpsSettingsDecorator,
      @NonNull FrameLayout fpsSettingsIconFrame, @NonNull MotionLayout fpsSettingsMotionLayout,
      @NonNull TextView fpsSettingsSubTitle, @NonNull HideEmptyTextView legalName,
      @NonNull HideEmptyTextView message, @NonNull AppCompatButton okButton,
      @NonNull ImageView okIcon, @NonNull HideEmptyTextView purpose,
      @NonNull HideEmptyTextView tradeName) {
    this.rootView = rootView;
    this.changeSubscription = changeSubscription;
    this.constraint1 = constraint1;
    this.content = content;
    this.fpsSettingsAppBar = fpsSettingsAppBar;
    this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
    this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
    this.fpsSettingsBackButton = fpsSettingsBackButton;
    this.fpsSettingsDecorator = fpsSettingsDecorator;
    this.fpsSettingsIconFrame = fpsSettingsIconFrame;
    this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
    this.fpsSettingsSubTitle = fpsSettingsSubTitle;
    this.legalName = legalName;
    this.message = message;
    this.okButton = okButton;
    this.okIcon = okIcon;
    this.purpose = purpose;
    this.tradeName = tradeName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build matching layout params. Attaching is left to
    // the branch below, which calls addView on parent and so needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a missing view throws after the root
    // may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Every failed check breaks out of this labelled block with id left at the view that was
    // absent, landing on the throw. The return inside the block is the only way out on success.
    missingId: {
      id = R.id.changeSubscription;
      // findViewById searches rootView and all its descendants, so a view is found however deeply
      // it is nested. The assignment casts the result, so a view of another class under this id
      // fails with ClassCastException.
      AppCompatButton changeSubscription = rootView.findViewById(id);
      if (changeSubscription == null) {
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

      id = R.id.fpsSettingsAppBar;
      AppBarLayout fpsSettingsAppBar = rootView.findViewById(id);
      if (fpsSettingsAppBar == null) {
        break missingId;
      }

      id = R.id.fpsSettingsAppBarIcon;
      ImageView fpsSettingsAppBarIcon = rootView.findViewById(id);
      if (fpsSettingsAppBarIcon == null) {
        break missingId;
      }

      id = R.id.fpsSettingsAppbarTitle;
      TextView fpsSettingsAppbarTitle = rootView.findViewById(id);
      if (fpsSettingsAppbarTitle == null) {
        break missingId;
      }

      id = R.id.fpsSettingsBackButton;
      ImageButton fpsSettingsBackButton = rootView.findViewById(id);
      if (fpsSettingsBackButton == null) {
        break missingId;
      }

      id = R.id.fpsSettingsDecorator;
      ImageView fpsSettingsDecorator = rootView.findViewById(id);
      if (fpsSettingsDecorator == null) {
        break missingId;
      }

      id = R.id.fpsSettingsIconFrame;
      FrameLayout fpsSettingsIconFrame = rootView.findViewById(id);
      if (fpsSettingsIconFrame == null) {
        break missingId;
      }

      id = R.id.fpsSettingsMotionLayout;
      MotionLayout fpsSettingsMotionLayout = rootView.findViewById(id);
      // Lookups stop at the first null, so when this view is missing, the views after it are never
      // searched and only this id is reported.
      if (fpsSettingsMotionLayout == null) {
        break missingId;
      }

      id = R.id.fpsSettingsSubTitle;
      TextView fpsSettingsSubTitle = rootView.findViewById(id);
      if (fpsSettingsSubTitle == null) {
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

      // The root is cast only here, after all lookups pass. A tree that holds every view but whose
      // root is not a CoordinatorLayout therefore ends in ClassCastException rather than the
      // missing-view error.
      return new FragmentSubscriptionErrorBinding((CoordinatorLayout) rootView, changeSubscription,
          constraint1, content, fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle,
          fpsSettingsBackButton, fpsSettingsDecorator, fpsSettingsIconFrame, fpsSettingsMotionLayout,
          fpsSettingsSubTitle, legalName, message, okButton, okIcon, purpose, tradeName);
    }
    // Runs only after a break. getResourceName renders the id as package:type/entry, for example
    // ending in id/okButton when that button is absent, and throws Resources.NotFoundException for
    // an id these resources do not hold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
