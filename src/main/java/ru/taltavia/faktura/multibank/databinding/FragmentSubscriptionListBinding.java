/*
 * Gives typed access to the fourteen views of the fragment_subscription_list layout, among them a
 * RecyclerView and a SwipeRefreshLayout, plus its CoordinatorLayout root. Inflating creates the
 * tree from the layout resource and hands the root to bind. bind looks up each view by id in field
 * order and constructs the binding only when none of them is null. The first absent view ends the
 * lookups, and bind throws a NullPointerException naming that id, so callers never receive a
 * partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSubscriptionListBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the bound view to CoordinatorLayout only
   * after every lookup has passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView appBarIcon;

  @NonNull
  public final TextView appbarTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout emptyListMessage;

  @NonNull
  public final ImageView fpsSettingsDecorator;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView noFpsSbpayAccountManagementImage;

  @NonNull
  public final TextView noFpsSbpayAccountManagementTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked for null.
   */
  private FragmentSubscriptionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView appBarIcon, @NonNull TextView appbarTitle,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout emptyListMessage, @NonNull ImageView fpsSettingsDecorator,
      @NonNull FrameLayout iconFrame, @NonNull MotionLayout motionLayout,
      @NonNull ImageView noFpsSbpayAccountManagementImage,
      @NonNull TextView noFpsSbpayAccountManagementTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView subTitle, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarIcon = appBarIcon;
    this.appbarTitle = appbarTitle;
    this.backButton = backButton;
    this.content = content;
    this.emptyListMessage = emptyListMessage;
    this.fpsSettingsDecorator = fpsSettingsDecorator;
    this.iconFrame = iconFrame;
    this.motionLayout = motionLayout;
    this.noFpsSbpayAccountManagementImage = noFpsSbpayAccountManagementImage;
    this.noFpsSbpayAccountManagementTitle = noFpsSbpayAccountManagementTitle;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root gets no layout params from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params here. Attaching happens in the
    // branch below, which calls addView on parent and so needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound even when it was just attached, so a missing view throws with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Labelled block: a break leaves id set to the lookup that failed and skips the return, so
    // control falls through to the throw. Success returns from inside the block.
    missingId: {
      id = R.id.appBar;
      // findViewById checks rootView itself and then its descendants, and the assignment casts the
      // result, so a view with this id but another class throws ClassCastException here.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appBarIcon;
      ImageView appBarIcon = rootView.findViewById(id);
      if (appBarIcon == null) {
        break missingId;
      }

      id = R.id.appbarTitle;
      TextView appbarTitle = rootView.findViewById(id);
      if (appbarTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyListMessage;
      ConstraintLayout emptyListMessage = rootView.findViewById(id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.fpsSettingsDecorator;
      ImageView fpsSettingsDecorator = rootView.findViewById(id);
      if (fpsSettingsDecorator == null) {
        break missingId;
      }

      id = R.id.iconFrame;
      FrameLayout iconFrame = rootView.findViewById(id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.noFpsSbpayAccountManagementImage;
      ImageView noFpsSbpayAccountManagementImage = rootView.findViewById(id);
      if (noFpsSbpayAccountManagementImage == null) {
        break missingId;
      }

      id = R.id.noFpsSbpayAccountManagementTitle;
      TextView noFpsSbpayAccountManagementTitle = rootView.findViewById(id);
      if (noFpsSbpayAccountManagementTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Last lookup: reaching the return below means all fourteen views exist in the tree.
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast comes only after every lookup has passed. A tree with all views but a root that
      // is not a CoordinatorLayout therefore fails with ClassCastException, not the missing-view
      // error.
      return new FragmentSubscriptionListBinding((CoordinatorLayout) rootView, appBar, appBarIcon,
          appbarTitle, backButton, content, emptyListMessage, fpsSettingsDecorator, iconFrame,
          motionLayout, noFpsSbpayAccountManagementImage, noFpsSbpayAccountManagementTitle,
          recyclerView, subTitle, swipeRefresh);
    }
    // Reached only through a break. getResourceName gives package:type/entry, for example ending
    // in id/swipeRefresh when that view is absent, and throws Resources.NotFoundException for an
    // id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
