/*
 * Binds the views of the transfer_by_phone_settings_fragment layout to typed final fields, so a
 * fragment can reach its app bar, back button, tab layout and view pager without looking them up
 * again. The inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child by id in a fixed order. It then either returns an instance with every field set
 * or throws an exception naming the first id it could not find. The root must be a
 * CoordinatorLayout, and getRoot returns that same view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

@SuppressWarnings("NullableProblems")
public final class TransferByPhoneSettingsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final ConstraintLayout content;

  public final AppBarLayout transferByPhoneSettingsAppBar;

  public final ImageView transferByPhoneSettingsAppBarIcon;

  public final TextView transferByPhoneSettingsAppbarTitle;

  public final ImageButton transferByPhoneSettingsBackButton;

  public final ImageView transferByPhoneSettingsDecorator;

  public final FrameLayout transferByPhoneSettingsIconFrame;

  public final MotionLayout transferByPhoneSettingsMotionLayout;

  public final CustomTabLayout transferByPhoneSettingsTabLayout;

  public final View transferByPhoneSettingsTabLayoutDivider;

  public final ViewPager transferByPhoneSettingsViewPager;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private TransferByPhoneSettingsFragmentBinding(CoordinatorLayout rootView, ConstraintLayout content,
      AppBarLayout transferByPhoneSettingsAppBar, ImageView transferByPhoneSettingsAppBarIcon,
      TextView transferByPhoneSettingsAppbarTitle, ImageButton transferByPhoneSettingsBackButton,
      ImageView transferByPhoneSettingsDecorator, FrameLayout transferByPhoneSettingsIconFrame,
      MotionLayout transferByPhoneSettingsMotionLayout, CustomTabLayout transferByPhoneSettingsTabLayout,
      View transferByPhoneSettingsTabLayoutDivider, ViewPager transferByPhoneSettingsViewPager) {
    this.rootView = rootView;
    this.content = content;
    this.transferByPhoneSettingsAppBar = transferByPhoneSettingsAppBar;
    this.transferByPhoneSettingsAppBarIcon = transferByPhoneSettingsAppBarIcon;
    this.transferByPhoneSettingsAppbarTitle = transferByPhoneSettingsAppbarTitle;
    this.transferByPhoneSettingsBackButton = transferByPhoneSettingsBackButton;
    this.transferByPhoneSettingsDecorator = transferByPhoneSettingsDecorator;
    this.transferByPhoneSettingsIconFrame = transferByPhoneSettingsIconFrame;
    this.transferByPhoneSettingsMotionLayout = transferByPhoneSettingsMotionLayout;
    this.transferByPhoneSettingsTabLayout = transferByPhoneSettingsTabLayout;
    this.transferByPhoneSettingsTabLayoutDivider = transferByPhoneSettingsTabLayoutDivider;
    this.transferByPhoneSettingsViewPager = transferByPhoneSettingsViewPager;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  public static TransferByPhoneSettingsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TransferByPhoneSettingsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view. The view is attached separately below, so bind always
    // receives the inflated layout root rather than the parent. Precondition: parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.transfer_by_phone_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating, so it also works on a view tree that was inflated elsewhere.
   */
  public static TransferByPhoneSettingsFragmentBinding bind(View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null and breaks out of the
    // block, the code after the block still knows which view was missing.
    int id;
    // The labelled block gives failure a single exit: each null lookup breaks to the throw below.
    // Only a run in which all eleven lookups succeed reaches the return.
    missingId: {
      id = R.id.content;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view of another class under this id fails with ClassCastException instead of
      // breaking out.
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsAppBar;
      AppBarLayout transferByPhoneSettingsAppBar = rootView.findViewById(R.id.transferByPhoneSettingsAppBar);
      if (transferByPhoneSettingsAppBar == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsAppBarIcon;
      ImageView transferByPhoneSettingsAppBarIcon = rootView.findViewById(R.id.transferByPhoneSettingsAppBarIcon);
      if (transferByPhoneSettingsAppBarIcon == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsAppbarTitle;
      TextView transferByPhoneSettingsAppbarTitle = rootView.findViewById(R.id.transferByPhoneSettingsAppbarTitle);
      if (transferByPhoneSettingsAppbarTitle == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsBackButton;
      ImageButton transferByPhoneSettingsBackButton = rootView.findViewById(R.id.transferByPhoneSettingsBackButton);
      if (transferByPhoneSettingsBackButton == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsDecorator;
      ImageView transferByPhoneSettingsDecorator = rootView.findViewById(R.id.transferByPhoneSettingsDecorator);
      if (transferByPhoneSettingsDecorator == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsIconFrame;
      FrameLayout transferByPhoneSettingsIconFrame = rootView.findViewById(R.id.transferByPhoneSettingsIconFrame);
      if (transferByPhoneSettingsIconFrame == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsMotionLayout;
      MotionLayout transferByPhoneSettingsMotionLayout = rootView.findViewById(R.id.transferByPhoneSettingsMotionLayout);
      if (transferByPhoneSettingsMotionLayout == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsTabLayout;
      CustomTabLayout transferByPhoneSettingsTabLayout = rootView.findViewById(R.id.transferByPhoneSettingsTabLayout);
      if (transferByPhoneSettingsTabLayout == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsTabLayoutDivider;
      View transferByPhoneSettingsTabLayoutDivider = rootView.findViewById(R.id.transferByPhoneSettingsTabLayoutDivider);
      if (transferByPhoneSettingsTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.transferByPhoneSettingsViewPager;
      ViewPager transferByPhoneSettingsViewPager = rootView.findViewById(R.id.transferByPhoneSettingsViewPager);
      if (transferByPhoneSettingsViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. Any other root class throws
      // ClassCastException here, after all eleven children have been found.
      return new TransferByPhoneSettingsFragmentBinding((CoordinatorLayout) rootView, content,
          transferByPhoneSettingsAppBar, transferByPhoneSettingsAppBarIcon,
          transferByPhoneSettingsAppbarTitle, transferByPhoneSettingsBackButton,
          transferByPhoneSettingsDecorator, transferByPhoneSettingsIconFrame,
          transferByPhoneSettingsMotionLayout, transferByPhoneSettingsTabLayout,
          transferByPhoneSettingsTabLayoutDivider, transferByPhoneSettingsViewPager);
    }
    // Example: if the tab layout is absent, id still holds R.id.transferByPhoneSettingsTabLayout.
    // getResourceName turns it into its full package:id/entry name, so the message names that
    // view, and the divider and view pager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
