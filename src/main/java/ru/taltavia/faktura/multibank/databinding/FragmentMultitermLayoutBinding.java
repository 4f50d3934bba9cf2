/*
 * Gives typed access to the nine child views of the fragment_multiterm_layout layout and to its
 * ConstraintLayout root, so callers need no lookups of their own. Both inflate overloads inflate
 * the layout and pass the root to bind, and a caller that already has an inflated view can call
 * bind directly. bind checks the views in a fixed order and throws at the first one it cannot
 * find, so an instance exists only when every field is non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentMultitermLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the incoming view to ConstraintLayout, so a layout
   * whose top element has another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButtonDepositInfo;

  @NonNull
  public final ImageView decoratorDeposit;

  @NonNull
  public final ImageView depositCardFrame;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleDeposit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so instances come only from bind, which checks each argument for null first.
   */
  private FragmentMultitermLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton backButtonDepositInfo,
      @NonNull ImageView decoratorDeposit, @NonNull ImageView depositCardFrame,
      @NonNull TextView desc, @NonNull TabLayout tabLayout, @NonNull TextView titleDeposit,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButtonDepositInfo = backButtonDepositInfo;
    this.decoratorDeposit = decoratorDeposit;
    this.depositCardFrame = depositCardFrame;
    this.desc = desc;
    this.tabLayout = tabLayout;
    this.titleDeposit = titleDeposit;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMultitermLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it would return the parent
    // instead of the layout root, and bind needs the root; parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_multiterm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself or any of its descendants; a found view of a different
   * class fails its cast with ClassCastException and never reaches the missing-view exception.
   */
  @NonNull
  public static FragmentMultitermLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_button_deposit_info;
      ImageButton backButtonDepositInfo = (ImageButton) rootView.findViewById(id);
      if (backButtonDepositInfo == null) {
        break missingId;
      }

      id = R.id.decorator_deposit;
      ImageView decoratorDeposit = (ImageView) rootView.findViewById(id);
      if (decoratorDeposit == null) {
        break missingId;
      }

      id = R.id.deposit_card_frame;
      ImageView depositCardFrame = (ImageView) rootView.findViewById(id);
      if (depositCardFrame == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_deposit;
      TextView titleDeposit = (TextView) rootView.findViewById(id);
      if (titleDeposit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMultitermLayoutBinding((ConstraintLayout) rootView, appBar,
          backButtonDepositInfo, decoratorDeposit, depositCardFrame, desc, tabLayout, titleDeposit,
          toolbar, viewPager);
    }
    // id still holds the last value assigned before the break, which is the first id that was not
    // found; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
