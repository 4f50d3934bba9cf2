/*
 * Maps six views of the fragment_notifications layout, and its ConstraintLayout root, onto typed
 * fields. The inflate overloads inflate the layout and pass the root to bind, which looks up each
 * view by id in a fixed order and throws at the first one absent. A successful bind yields an
 * object whose fields are all non-null, and a failed one yields no object at all.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton createNewStatement;

  /**
   * Typed FrameLayout, so the view under fragment_container must be a FrameLayout or a subclass
   * for the cast in bind to pass.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageButton notificationsBackButton;

  @NonNull
  public final TextView notificationsTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton createNewStatement, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageButton notificationsBackButton, @NonNull TextView notificationsTitle,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.createNewStatement = createNewStatement;
    this.fragmentContainer = fragmentContainer;
    this.notificationsBackButton = notificationsBackButton;
    this.notificationsTitle = notificationsTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; attachToParent is then handled
    // by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.create_new_statement;
      ImageButton createNewStatement = (ImageButton) rootView.findViewById(id);
      if (createNewStatement == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.notifications_back_button;
      ImageButton notificationsBackButton = (ImageButton) rootView.findViewById(id);
      if (notificationsBackButton == null) {
        break missingId;
      }

      id = R.id.notifications_title;
      TextView notificationsTitle = (TextView) rootView.findViewById(id);
      if (notificationsTitle == null) {
        break missingId;
      }

      // This layout uses the id tab_layout, not the tabLayout id that the multiterm binding looks
      // up, so the two names are not interchangeable.
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // view_pager is the same id the multiterm binding looks up; findViewById searches only this
      // root's tree, so the shared id does not mix the two layouts.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((ConstraintLayout) rootView, createNewStatement,
          fragmentContainer, notificationsBackButton, notificationsTitle, tabLayout, viewPager);
    }
    // getResourceName turns the failed id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
