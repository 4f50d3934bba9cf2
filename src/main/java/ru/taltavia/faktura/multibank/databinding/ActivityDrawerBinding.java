/*
 * Binds the activity_drawer layout, whose root is itself the DrawerMenuLayout. No child lookup
 * happens.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;

public final class ActivityDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerMenuLayout rootView;

  @NonNull
  public final DrawerMenuLayout leftDrawer;

  private ActivityDrawerBinding(@NonNull DrawerMenuLayout rootView,
      @NonNull DrawerMenuLayout leftDrawer) {
    this.rootView = rootView;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public DrawerMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // leftDrawer is the root itself, so both fields refer to the same object and either can be
    // used.
    DrawerMenuLayout leftDrawer = (DrawerMenuLayout) rootView;

    // A root of any other type fails this cast with ClassCastException.
    return new ActivityDrawerBinding((DrawerMenuLayout) rootView, leftDrawer);
  }
}
