/*
 * Holds typed references to the views of the fragment_fps_settings_pager layout, so callers look
 * each view up only once. Both inflate methods build the view tree from that layout and pass its
 * root to bind, which finds twelve child views by id and hands them, with the root, to the private
 * constructor. Since bind is the only way to get an instance, every field of an instance is
 * non-null. A layout that lacks any of the ids fails with a NullPointerException naming the first
 * absent id.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

public final class FragmentFpsSettingsPagerBinding implements ViewBinding {
  /**
   * Same view that bind was given, cast to CoordinatorLayout, and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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
  public final CustomTabLayout fpsSettingsTabLayout;

  @NonNull
  public final View fpsSettingsTabLayoutDivider;

  @NonNull
  public final ViewPager fpsSettingsViewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentFpsSettingsPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppBarLayout fpsSettingsAppBar,
      @NonNull ImageView fpsSettingsAppBarIcon, @NonNull TextView fpsSettingsAppbarTitle,
      @NonNull ImageButton fpsSettingsBackButton, @NonNull ImageView fpsSettingsDecorator,
      @NonNull FrameLayout fpsSettingsIconFrame, @NonNull MotionLayout fpsSettingsMotionLayout,
      @NonNull TextView fpsSettingsSubTitle, @NonNull CustomTabLayout fpsSettingsTabLayout,
      @NonNull View fpsSettingsTabLayoutDivider, @NonNull ViewPager fpsSettingsViewPager) {
    this.rootView = rootView;
    this.content = content;
    this.fpsSettingsAppBar = fpsSettingsAppBar;
    this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
    this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
    this.fpsSettingsBackButton = fpsSettingsBackButton;
    this.fpsSettingsDecorator = fpsSettingsDecorator;
    this.fpsSettingsIconFrame = fpsSettingsIconFrame;
    this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
    this.fpsSettingsSubTitle = fpsSettingsSubTitle;
    this.fpsSettingsTabLayout = fpsSettingsTabLayout;
    this.fpsSettingsTabLayoutDivider = fpsSettingsTabLayoutDivider;
    this.fpsSettingsViewPager = fpsSettingsViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFpsSettingsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no LayoutParams from its layout_ attributes, and it
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFpsSettingsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies LayoutParams for the root.
    // Attaching by hand below makes bind always receive the layout's own root; when the inflater
    // attaches, it returns the parent instead.
    View root = inflater.inflate(R.layout.fragment_fps_settings_pager, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFpsSettingsPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so after a break id still holds the view that was
    // not found. The order is fixed: if both fpsSettingsAppBar and fpsSettingsViewPager are
    // absent, only fpsSettingsAppBar is reported.
    missingId: {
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
      if (fpsSettingsMotionLayout == null) {
        break missingId;
      }

      id = R.id.fpsSettingsSubTitle;
      TextView fpsSettingsSubTitle = rootView.findViewById(id);
      if (fpsSettingsSubTitle == null) {
        break missingId;
      }

      id = R.id.fpsSettingsTabLayout;
      // The generic findViewById result is cast on assignment, so a view with this id that is not
      // a CustomTabLayout throws ClassCastException here rather than counting as missing.
      CustomTabLayout fpsSettingsTabLayout = rootView.findViewById(id);
      if (fpsSettingsTabLayout == null) {
        break missingId;
      }

      id = R.id.fpsSettingsTabLayoutDivider;
      View fpsSettingsTabLayoutDivider = rootView.findViewById(id);
      if (fpsSettingsTabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.fpsSettingsViewPager;
      ViewPager fpsSettingsViewPager = rootView.findViewById(id);
      if (fpsSettingsViewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new FragmentFpsSettingsPagerBinding((CoordinatorLayout) rootView, content,
          fpsSettingsAppBar, fpsSettingsAppBarIcon, fpsSettingsAppbarTitle, fpsSettingsBackButton,
          fpsSettingsDecorator, fpsSettingsIconFrame, fpsSettingsMotionLayout, fpsSettingsSubTitle,
          fpsSettingsTabLayout, fpsSettingsTabLayoutDivider, fpsSettingsViewPager);
    }
    // Reached only through a break. getResourceName turns the stored int into its
    // package:type/name form, so the message names the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
