/*
 * Binds the discount variant of the sliding map layout: the same map, panel and bots views, plus a
 * toolbar with back and search buttons. inflate creates the layout from
 * R.layout.sliding_map_discount and forwards its root to bind. bind resolves all eight children in
 * a fixed order and fails on the first one that is absent. The root must be a RelativeLayout, and
 * each looked-up view must match the type it is cast to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.taltavia.faktura.multibank.R;

public final class SlidingMapDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButtonDiscountMap;

  @NonNull
  public final ExpressBotsBinding bots;

  @NonNull
  public final View clickHelper;

  @NonNull
  public final ConstraintLayout discountsListToolbar;

  @NonNull
  public final ImageView myLocationBtn;

  @NonNull
  public final MapPanelBinding panel;

  @NonNull
  public final ImageButton searchButtonDiscountMap;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private SlidingMapDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButtonDiscountMap, @NonNull ExpressBotsBinding bots,
      @NonNull View clickHelper, @NonNull ConstraintLayout discountsListToolbar,
      @NonNull ImageView myLocationBtn, @NonNull MapPanelBinding panel,
      @NonNull ImageButton searchButtonDiscountMap, @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.backButtonDiscountMap = backButtonDiscountMap;
    this.bots = bots;
    this.clickHelper = clickHelper;
    this.discountsListToolbar = discountsListToolbar;
    this.myLocationBtn = myLocationBtn;
    this.panel = panel;
    this.searchButtonDiscountMap = searchButtonDiscountMap;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMapDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMapDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, and parent
    // only supplies layout params; a later addView does the attaching, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.sliding_map_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMapDiscountBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the error after the labeled block can report it by
    // name.
    int id;
    missingId: {
      id = R.id.backButtonDiscountMap;
      // findViewById searches the root and all its descendants; a view that has this id but is not
      // an ImageButton throws ClassCastException instead of taking the missing-id path.
      ImageButton backButtonDiscountMap = (ImageButton) rootView.findViewById(id);
      if (backButtonDiscountMap == null) {
        break missingId;
      }
      id = R.id.bots;
      View bots = rootView.findViewById(id);
      if (bots == null) {
        break missingId;
      }
      // The nested bots binding is created immediately, so any failure inside it surfaces before
      // the remaining ids here are checked.
      ExpressBotsBinding botsBinding = ExpressBotsBinding.bind(bots);
      id = R.id.click_helper;
      View clickHelper = rootView.findViewById(id);
      if (clickHelper == null) {
        break missingId;
      }
      id = R.id.discountsListToolbar;
      ConstraintLayout discountsListToolbar = (ConstraintLayout) rootView.findViewById(id);
      if (discountsListToolbar == null) {
        break missingId;
      }
      id = R.id.my_location_btn;
      ImageView myLocationBtn = (ImageView) rootView.findViewById(id);
      if (myLocationBtn == null) {
        break missingId;
      }
      id = R.id.panel;
      View panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }
      // Like the bots binding, the panel binding is built from the found container before
      // searchButtonDiscountMap and sliding_layout are checked.
      MapPanelBinding panelBinding = MapPanelBinding.bind(panel);
      id = R.id.searchButtonDiscountMap;
      ImageButton searchButtonDiscountMap = (ImageButton) rootView.findViewById(id);
      if (searchButtonDiscountMap == null) {
        break missingId;
      }
      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(id);
      if (slidingLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups pass.
      return new SlidingMapDiscountBinding((RelativeLayout) rootView, backButtonDiscountMap,
          botsBinding, clickHelper, discountsListToolbar, myLocationBtn, panelBinding,
          searchButtonDiscountMap, slidingLayout);
    }
    // Only a break reaches this point; id names the first missing view in lookup order, e.g. with
    // both toolbar buttons absent only backButtonDiscountMap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
