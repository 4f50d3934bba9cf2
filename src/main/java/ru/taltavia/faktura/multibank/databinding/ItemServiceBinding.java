/*
 * Binds the item_service layout to typed fields: a RelativeLayout root holding one PfmImageView
 * and two text views. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each child by ID and either returns a filled instance or throws NullPointerException
 * naming the first absent view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PfmImageView pfmImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemServiceBinding(@NonNull RelativeLayout rootView, @NonNull PfmImageView pfmImage,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.pfmImage = pfmImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root.
    // attachToRoot stays false so the call returns the item's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pfm_image and subtitle are looked up by IDs from ru.taltavia.faktura.vitabank.R, while
      // title uses ru.taltavia.faktura.R, so the layout must carry those exact IDs.
      PfmImageView pfmImage = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.pfm_image);
      if (pfmImage == null) {
        id = ru.taltavia.faktura.vitabank.R.id.pfm_image;
        break missingId;
      }
      TextView subtitle = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.subtitle);
      if (subtitle == null) {
        id = ru.taltavia.faktura.vitabank.R.id.subtitle;
        break missingId;
      }
      TextView title = rootView.findViewById(ru.taltavia.faktura.R.id.title);
      if (title == null) {
        id = ru.taltavia.faktura.R.id.title;
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemServiceBinding((RelativeLayout) rootView, pfmImage, subtitle, title);
    }
    // Reached only through a break, with id holding the first view found missing in lookup order.
    // Its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
