/*
 * Binds the fragment_pfm_category_detail layout to typed references: an app bar, a container
 * frame, an icon, SumTextView and RobotoTextView text fields, and two plain views. The inflate
 * overloads build the tree and call bind. bind resolves each id under the CoordinatorLayout root
 * in a fixed order and throws a NullPointerException naming the first missing one. The root is
 * exposed both through getRoot and through the coordinatorLayout field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentPfmCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed only as View, so this reference offers no widget-specific methods.
   */
  @NonNull
  public final View alpha;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout container;

  /**
   * The same object as rootView, not a separate child found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Also a plain View, found by id like the other children.
   */
  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SumTextView mainSum;

  @NonNull
  public final RobotoTextView sumHint;

  private FragmentPfmCategoryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View alpha, @NonNull AppBarLayout appbar, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View fakeToolbar,
      @NonNull RelativeLayout frame, @NonNull ImageView icon, @NonNull SumTextView mainSum,
      @NonNull RobotoTextView sumHint) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.appbar = appbar;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.fakeToolbar = fakeToolbar;
    this.frame = frame;
    this.icon = icon;
    this.mainSum = mainSum;
    this.sumHint = sumHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfmCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params fitted to that
    // parent. The attach, when requested, happens next and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pfm_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfmCategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alpha;
      View alpha = rootView.findViewById(R.id.alpha);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      // The root itself fills this field, so no null check is needed. The cast runs before the
      // later lookups, so a root of another type throws a ClassCastException here rather than a
      // missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fake_toolbar;
      View fakeToolbar = rootView.findViewById(R.id.fake_toolbar);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.frame;
      RelativeLayout frame = rootView.findViewById(R.id.frame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_sum;
      SumTextView mainSum = rootView.findViewById(R.id.main_sum);
      if (mainSum == null) {
        break missingId;
      }

      id = R.id.sum_hint;
      RobotoTextView sumHint = rootView.findViewById(R.id.sum_hint);
      if (sumHint == null) {
        break missingId;
      }

      return new FragmentPfmCategoryDetailBinding((CoordinatorLayout) rootView, alpha, appbar,
          container, coordinatorLayout, fakeToolbar, frame, icon, mainSum, sumHint);
    }
    // id still holds the id whose lookup failed. For example, if icon is missing, then alpha,
    // appbar, container, fake_toolbar and frame have all been found, and the message names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
