/*
 * Wraps the sliding map layout in an object whose final fields give typed access to its views,
 * including nested bindings built for the bots and panel sub-layouts. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing root to bind. Both routes end in
 * bind, which looks up each required child once and hands the results to the private constructor.
 * The fields are set only there, so a binding that bind returns holds a found view for every
 * field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.taltavia.faktura.multibank.R;

public final class SlidingMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  private SlidingMapBinding(@NonNull RelativeLayout rootView, @NonNull ExpressBotsBinding bots,
      @NonNull View clickHelper, @NonNull ImageView myLocationBtn, @NonNull MapPanelBinding panel,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the new root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, while
    // the returned root stays the layout's own root rather than the parent; attaching happens
    // separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sliding_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMapBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so the code after the labeled
    // block can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.bots;
      View bots = rootView.findViewById(id);
      if (bots == null) {
        break missingId;
      }
      // The nested binding is built from its container as soon as that container is found, before
      // the later views are checked.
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
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(id);
      if (slidingLayout == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so a root of another type throws
      // ClassCastException here, even though every lookup succeeded.
      return new SlidingMapBinding((RelativeLayout) rootView, botsBinding, clickHelper, myLocationBtn, panelBinding, slidingLayout);
    }
    // Reached only through a break; for example, if bots exists but click_helper does not, id
    // still holds R.id.click_helper, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
