/*
 * Wraps the subscription_icon_with_text layout. It exposes an icon inside a CardView with a
 * FrameLayout background, plus three text views for legal name, purpose and trade name. inflate
 * loads the layout and delegates to bind. bind resolves all six children by ID in a fixed order
 * and only builds the instance once every one is found. Callers can also pass an already inflated
 * view straight to bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class SubscriptionIconWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconCardViewBackground;

  @NonNull
  public final TextView legalName;

  @NonNull
  public final CardView organizationIcon;

  @NonNull
  public final TextView purpose;

  @NonNull
  public final TextView tradeName;

  /**
   * The constructor only stores references. All checking is done in bind before it is called.
   */
  private SubscriptionIconWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull FrameLayout iconCardViewBackground,
      @NonNull TextView legalName, @NonNull CardView organizationIcon, @NonNull TextView purpose,
      @NonNull TextView tradeName) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCardViewBackground = iconCardViewBackground;
    this.legalName = legalName;
    this.organizationIcon = organizationIcon;
    this.purpose = purpose;
    this.tradeName = tradeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionIconWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionIconWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the ConstraintLayout root that
    // bind casts. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_icon_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionIconWithTextBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      // Lookups run in the order icon, icon_card_view_background, legalName, organizationIcon,
      // purpose, tradeName. The first null stops the search, and later children are not looked up.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = rootView.findViewById(id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      id = R.id.legalName;
      TextView legalName = rootView.findViewById(id);
      if (legalName == null) {
        break missingId;
      }

      id = R.id.organizationIcon;
      // findViewById is generic, so the result is cast to CardView at this assignment. A view with
      // this ID but of another type throws ClassCastException here rather than being reported
      // missing.
      CardView organizationIcon = rootView.findViewById(id);
      if (organizationIcon == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.tradeName;
      TextView tradeName = rootView.findViewById(id);
      if (tradeName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups succeed.
      return new SubscriptionIconWithTextBinding((ConstraintLayout) rootView, icon,
          iconCardViewBackground, legalName, organizationIcon, purpose, tradeName);
    }
    // If legalName is the first absent view, id equals R.id.legalName here and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
