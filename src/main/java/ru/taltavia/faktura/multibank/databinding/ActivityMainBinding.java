/*
 * Binds the activity_main layout: a DrawerLayout root with two bottom navigation bars, a blur
 * view, content and menu frames, a divider, a demo mark and a FakturaToolbar. bind looks up eight
 * of the views in a fixed order and uses the root itself as drawerLayout. The first view missing
 * from the layout ends the lookup and throws with its resource name, so a binding is only built
 * when all nine views exist.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import eightbitlab.com.blurview.BlurView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * authNavigation and bottomNavigation are separate BottomNavigationView instances under
   * different ids.
   */
  @NonNull
  public final BottomNavigationView authNavigation;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView demoMark;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final FakturaToolbar myAwesomeToolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView authNavigation, @NonNull BlurView blurView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentFrame,
      @NonNull TextView demoMark, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout menuContainer, @NonNull View menuDivider,
      @NonNull FakturaToolbar myAwesomeToolbar) {
    this.rootView = rootView;
    this.authNavigation = authNavigation;
    this.blurView = blurView;
    this.bottomNavigation = bottomNavigation;
    this.contentFrame = contentFrame;
    this.demoMark = demoMark;
    this.drawerLayout = drawerLayout;
    this.menuContainer = menuContainer;
    this.menuDivider = menuDivider;
    this.myAwesomeToolbar = myAwesomeToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the view is added afterwards, so the
    // binding's root is always the inflated view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out here with id still set to the view being searched for, which
    // the code after the block turns into the message.
    missingId: {
      id = R.id.auth_navigation;
      BottomNavigationView authNavigation = rootView.findViewById(id);
      if (authNavigation == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.demoMark;
      TextView demoMark = rootView.findViewById(id);
      if (demoMark == null) {
        break missingId;
      }

      // drawerLayout needs no lookup because it is the root itself; getRoot and this field return
      // the same object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menu_container;
      FrameLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = rootView.findViewById(id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.my_awesome_toolbar;
      FakturaToolbar myAwesomeToolbar = rootView.findViewById(id);
      if (myAwesomeToolbar == null) {
        break missingId;
      }

      // If every lookup succeeded, the root is cast again for rootView and the binding is
      // returned, skipping the throw below.
      return new ActivityMainBinding((DrawerLayout) rootView, authNavigation, blurView,
          bottomNavigation, contentFrame, demoMark, drawerLayout, menuContainer, menuDivider,
          myAwesomeToolbar);
    }
    // Reached only after a break; getResourceName turns the failing numeric id into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
