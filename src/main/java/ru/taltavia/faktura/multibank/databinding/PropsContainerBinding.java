/*
 * Binds the props_container layout, whose RelativeLayout root holds a LinearLayout for property
 * rows and an included title block. inflate creates the tree and hands it to bind, which looks up
 * each child by ID, wraps the title view in its own TitleAllBinding, and returns the bundle of
 * references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PropsContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout propsLayout;

  /**
   * Nested binding built from the title_layout view, not the raw view itself.
   */
  @NonNull
  public final TitleAllBinding titleLayout;

  private PropsContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout propsLayout, @NonNull TitleAllBinding titleLayout) {
    this.rootView = rootView;
    this.propsLayout = propsLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.props_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsContainerBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break out of the labeled block the
    // exception names the first missing view. IDs are checked in the order props_layout, then
    // title_layout.
    int id;
    missingId: {
      id = R.id.props_layout;
      LinearLayout propsLayout = rootView.findViewById(id);
      if (propsLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      TitleAllBinding titleLayout = TitleAllBinding.bind(titleView);

      return new PropsContainerBinding((RelativeLayout) rootView, propsLayout, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
