/*
 * Binds the views of the universal_user_fragment_layout layout to typed fields: a ConstraintLayout
 * root holding a close button, an icon, a title and content containers. inflate builds the tree
 * and passes its root to bind. bind looks up each child by id and throws an exception naming the
 * first one it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings("NullableProblems")
public final class UniversalUserFragmentLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton closeButton;

  public final LinearLayout content;

  /**
   * Same object as rootView. bind fills it from a cast of the root, not from an id lookup.
   */
  public final ConstraintLayout frame;

  public final ImageView mainIcon;

  public final LinearLayoutCompat mainLinearLayout;

  public final TextView title;

  private UniversalUserFragmentLayoutBinding(ConstraintLayout rootView, ImageButton closeButton,
      LinearLayout content, ConstraintLayout frame, ImageView mainIcon,
      LinearLayoutCompat mainLinearLayout, TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.frame = frame;
    this.mainIcon = mainIcon;
    this.mainLinearLayout = mainLinearLayout;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UniversalUserFragmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UniversalUserFragmentLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens through addView below.
    // Because addView is called on it, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.universal_user_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UniversalUserFragmentLayoutBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out to the throw after the block, and id records which lookup
    // failed.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // The root is taken directly as frame, with no lookup or null check. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the icon and the remaining views
      // are looked up.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.main_icon;
      ImageView mainIcon = rootView.findViewById(R.id.main_icon);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_linear_layout;
      LinearLayoutCompat mainLinearLayout = rootView.findViewById(R.id.main_linear_layout);
      if (mainLinearLayout == null) {
        break missingId;
      }

      // This id comes from the ru.taltavia.faktura R class and not the multibank one, so the layout
      // must use the id declared there.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(ru.taltavia.faktura.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new UniversalUserFragmentLayoutBinding((ConstraintLayout) rootView, closeButton,
          content, frame, mainIcon, mainLinearLayout, title);
    }
    // Example: if main_icon is absent, id still holds R.id.main_icon when the block is left. The
    // message names that resource, and main_linear_layout and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
