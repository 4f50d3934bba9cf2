/*
 * Gives typed access to the eight child views of the fragment_subscriptions layout, whose root is
 * a FrameLayout: an app bar with toolbar and back button, a SwipeRefreshLayout, a RecyclerView, a
 * Switch, a divider and a last-update label. Each inflate overload creates the layout and passes
 * the root to bind. bind resolves each child in field order and either returns the filled binding
 * or throws, naming the first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppBarLayout appBar;

  public final SwipeRefreshLayout content;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  public final View dividerSunscriptions;

  public final HideEmptyTextView lastUpdateTime;

  public final Switch receiveNotifications;

  public final RecyclerView recycler;

  public final ImageButton subscriptionsBackButton;

  public final Toolbar toolbar;

  /**
   * Private; instances come only from bind, after every field has passed its null check.
   */
  private FragmentSubscriptionsBinding(FrameLayout rootView, AppBarLayout appBar,
      SwipeRefreshLayout content, View dividerSunscriptions, HideEmptyTextView lastUpdateTime,
      Switch receiveNotifications, RecyclerView recycler, ImageButton subscriptionsBackButton,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.dividerSunscriptions = dividerSunscriptions;
    this.lastUpdateTime = lastUpdateTime;
    this.receiveNotifications = receiveNotifications;
    this.recycler = recycler;
    this.subscriptionsBackButton = subscriptionsBackButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflation keeps the returned view the layout's own root, which is what bind
    // and getRoot expect.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null jumps to the throw below the block with
    // id still set to that lookup's id.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_sunscriptions;
      View dividerSunscriptions = rootView.findViewById(id);
      if (dividerSunscriptions == null) {
        break missingId;
      }

      id = R.id.last_update_time;
      HideEmptyTextView lastUpdateTime = rootView.findViewById(id);
      if (lastUpdateTime == null) {
        break missingId;
      }

      id = R.id.receive_notifications;
      Switch receiveNotifications = rootView.findViewById(id);
      if (receiveNotifications == null) {
        break missingId;
      }

      // This id is read from the vitabank package's R class, not this module's R, so the lookup
      // finds the list only when that constant equals the id the layout gives it.
      id = ru.taltavia.faktura.vitabank.R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.subscriptionsBackButton;
      ImageButton subscriptionsBackButton = rootView.findViewById(id);
      if (subscriptionsBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
      return new FragmentSubscriptionsBinding((FrameLayout) rootView, appBar, content,
          dividerSunscriptions, lastUpdateTime, receiveNotifications, recycler,
          subscriptionsBackButton, toolbar);
    }
    // Example: if every view up to subscriptionsBackButton is found but toolbar is not, id holds
    // R.id.toolbar, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
