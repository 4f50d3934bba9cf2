/*
 * Binds the compact sliding map layout, whose root is a ConstraintLayout rather than a
 * RelativeLayout, to typed fields for the bots and panel bindings, the click helper, the location
 * button and the sliding panel. The inflate overloads create the layout from
 * R.layout.sliding_map_mini and always finish by calling bind on the root. bind walks the five
 * required ids in order and returns a fully filled binding, or throws naming the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.taltavia.faktura.multibank.R;

public final class SlidingMapMiniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpressBotsBinding bots;

  @NonNull
  public final View clickHelper;

  @NonNull
  public final ImageView myLocationBtn;

  @NonNull
  public final MapPanelBinding panel;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private SlidingMapMiniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpressBotsBinding bots, @NonNull View clickHelper,
      @NonNull ImageView myLocationBtn, @NonNull MapPanelBinding panel,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.bots = bots;
    this.clickHelper = clickHelper;
    this.myLocationBtn = myLocationBtn;
    this.panel = panel;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMapMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMapMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the return value; when
    // attachToParent is true it is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sliding_map_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMapMiniBinding bind(@NonNull View rootView) {
    // Holds the resource id of the current lookup so that the failure path below can name it.
    int id;
    missingId: {
      id = R.id.bots;
      View bots = rootView.findViewById(id);
      if (bots == null) {
        break missingId;
      }
      // Built from the found container right away, ahead of the click_helper check.
      ExpressBotsBinding botsBinding = ExpressBotsBinding.bind(bots);
      id = R.id.click_helper;
      View clickHelper = rootView.findViewById(id);
      if (clickHelper == null) {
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
      MapPanelBinding panelBinding = MapPanelBinding.bind(panel);
      id = R.id.sliding_layout;
      // SlidingUpPanelLayout comes from the sliding-up-panel library; a view with this id of
      // another type throws ClassCastException rather than the missing-id exception.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(id);
      if (slidingLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast happens only after every child was found.
      return new SlidingMapMiniBinding((ConstraintLayout) rootView, botsBinding, clickHelper,
          myLocationBtn, panelBinding, slidingLayout);
    }
    // For example, if only my_location_btn is missing, bots and click_helper pass, id is left at
    // R.id.my_location_btn, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
