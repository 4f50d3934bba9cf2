/*
 * Binds the item_partner_link layout, whose root is a CardView, and exposes a description TextView
 * and an icon ImageView. inflate builds the tree, and bind resolves both ids, throwing a
 * NullPointerException that names the first one not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemPartnerLinkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView partnerLinkDescribe;

  @NonNull
  public final ImageView partnerLinkIcon;

  /**
   * Private, so instances only come from bind with both views present.
   */
  private ItemPartnerLinkBinding(@NonNull CardView rootView,
      @NonNull TextView partnerLinkDescribe, @NonNull ImageView partnerLinkIcon) {
    this.rootView = rootView;
    this.partnerLinkDescribe = partnerLinkDescribe;
    this.partnerLinkIcon = partnerLinkIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; addView attaches it
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_partner_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ItemPartnerLinkBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // These ids come from the ru.taltavia.faktura.vitabank R class.
      id = ru.taltavia.faktura.vitabank.R.id.partner_link_describe;
      TextView partnerLinkDescribe = rootView.findViewById(id);
      if (partnerLinkDescribe == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.partner_link_icon;
      ImageView partnerLinkIcon = rootView.findViewById(id);
      if (partnerLinkIcon == null) {
        break missingId;
      }

      return new ItemPartnerLinkBinding((CardView) rootView, partnerLinkDescribe, partnerLinkIcon);
    }
    // Only a break reaches here, leaving id on the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
