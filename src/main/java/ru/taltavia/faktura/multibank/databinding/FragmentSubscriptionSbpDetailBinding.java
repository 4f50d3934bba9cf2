/*
 * Holds typed references to the twenty child views of the fragment_subscription_sbp_detail layout,
 * whose root is a CoordinatorLayout. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up every required view by id in a fixed order and builds the object only when
 * all of them are found. If any is missing, it throws an exception naming the first id that
 * failed. Callers get the root through getRoot and reach the children through the public final
 * fields, which never change after construction.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;

public final class FragmentSubscriptionSbpDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind received, cast to
   * its layout type.
   */
  private final CoordinatorLayout rootView;

  /**
   * Every public field from here down is non-null once the object exists, because bind refuses to
   * construct it if any lookup returns null.
   */
  public final AccountsControl accountControl;

  public final ImageButton backButton;

  public final ConstraintLayout clientCard;

  public final ConstraintLayout content;

  public final AppCompatButton disableBinding;

  public final CardView disableBindingCardView;

  public final AppBarLayout fpsSettingsAppBar;

  public final ImageView fpsSettingsAppBarIcon;

  public final TextView fpsSettingsAppbarTitle;

  public final ImageView fpsSettingsDecorator;

  public final FrameLayout fpsSettingsIconFrame;

  public final MotionLayout fpsSettingsMotionLayout;

  public final TextView fpsSettingsSubTitle;

  public final ImageView icon;

  public final FrameLayout iconCardViewBackground;

  public final TextView legalName;

  public final CardView organizationIcon;

  public final TextView purpose;

  public final AppCompatButton saveButton;

  public final TextView tradeName;

  /**
   * Private, so bind is the only way to create an instance, and its null checks are the only guard
   * on these fields.
   */
  private FragmentSubscriptionSbpDetailBinding(CoordinatorLayout rootView,
      AccountsControl accountControl, ImageButton backButton, ConstraintLayout clientCard,
      ConstraintLayout content, AppCompatButton disableBinding, CardView disableBindingCardView,
      AppBarLayout fpsSettingsAppBar, ImageView fpsSettingsAppBarIcon,
      TextView fpsSettingsAppbarTitle, ImageView fpsSettingsDecorator,
      FrameLayout fpsSettingsIconFrame, MotionLayout fpsSettingsMotionLayout,
      TextView fpsSettingsSubTitle, ImageView icon, FrameLayout iconCardViewBackground,
      TextView legalName, CardView organizationIcon, TextView purpose, AppCompatButton saveButton,
      TextView tradeName) {
    this.rootView = rootView;
    this.accountControl = accountControl;
    this.backButton = backButton;
    this.clientCard = clientCard;
    this.content = content;
    this.disableBinding = disableBinding;
    this.disableBindingCardView = disableBindingCardView;
    this.fpsSettingsAppBar = fpsSettingsAppBar;
    this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
    this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
    this.fpsSettingsDecorator = fpsSettingsDecorator;
    this.fpsSettingsIconFrame = fpsSettingsIconFrame;
    this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
    this.fpsSettingsSubTitle = fpsSettingsSubTitle;
    this.icon = icon;
    this.iconCardViewBackground = iconCardViewBackground;
    this.legalName = legalName;
    this.organizationIcon = organizationIcon;
    this.purpose = purpose;
    this.saveButton = saveButton;
    this.tradeName = tradeName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionSbpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionSbpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_sbp_detail, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so the root is appended as the parent's last
      // child while bind still receives the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionSbpDetailBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a lookup fails it still holds the id that failed, and
    // the error message after the block reads it.
    int id;
    // Each break jumps past the return to the throw below the block; the return at the end is the
    // only normal way out.
    missingId: {
      id = R.id.accountControl;
      // findViewById searches the root and its descendants. The result is cast to the local
      // variable's type, so a view of another class with this id throws ClassCastException instead
      // of yielding null.
      AccountsControl accountControl = rootView.findViewById(id);
      if (accountControl == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clientCard;
      ConstraintLayout clientCard = rootView.findViewById(id);
      if (clientCard == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disableBinding;
      AppCompatButton disableBinding = rootView.findViewById(id);
      if (disableBinding == null) {
        break missingId;
      }

      id = R.id.disableBindingCardView;
      CardView disableBindingCardView = rootView.findViewById(id);
      if (disableBindingCardView == null) {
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
      if (fpsSettingsMotionLayout == null) {
        break missingId;
      }

      id = R.id.fpsSettingsSubTitle;
      TextView fpsSettingsSubTitle = rootView.findViewById(id);
      if (fpsSettingsSubTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = rootView.findViewById(id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      id = R.id.legalName;
      TextView legalName = rootView.findViewById(id);
      if (legalName == null) {
        break missingId;
      }

      id = R.id.organizationIcon;
      CardView organizationIcon = rootView.findViewById(id);
      if (organizationIcon == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tradeName;
      TextView tradeName = rootView.findViewById(id);
      if (tradeName == null) {
        break missingId;
      }

      // This cast assumes the layout root is a CoordinatorLayout; a root of any other type fails
      // here with ClassCastException.
      return new FragmentSubscriptionSbpDetailBinding((CoordinatorLayout) rootView,
          accountControl, backButton, clientCard, content, disableBinding, disableBindingCardView,
          fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle, fpsSettingsDecorator,
          fpsSettingsIconFrame, fpsSettingsMotionLayout, fpsSettingsSubTitle, icon,
          iconCardViewBackground, legalName, organizationIcon, purpose, saveButton, tradeName);
    }
    // Example: if the backButton lookup returns null, id still equals R.id.backButton, and
    // getResourceName gives its full package:id/backButton name. The lookups after it never run,
    // so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and bind need no throws clause and callers are not forced
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
