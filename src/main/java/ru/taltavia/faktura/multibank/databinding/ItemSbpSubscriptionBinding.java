/*
 * Binds the item_sbp_subscription_ layout, a ConstraintLayout containing a card, an icon card with
 * its background frame, an icon, an arrow image and a title, to typed fields. Both inflate methods
 * end in bind. bind looks up the six ids in declaration order and builds the binding only when
 * every view is present. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemSbpSubscriptionBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconCardView;

  @NonNull
  public final FrameLayout iconCardViewBackground;

  @NonNull
  public final TextView title;

  /**
   * Private, so construction goes through bind, which has checked each view for null.
   */
  private ItemSbpSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView icArrow, @NonNull ImageView icon,
      @NonNull CardView iconCardView, @NonNull FrameLayout iconCardViewBackground,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icArrow = icArrow;
    this.icon = icon;
    this.iconCardView = iconCardView;
    this.iconCardViewBackground = iconCardViewBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not the parent, is returned for bind; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sbp_subscription_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id naming that view; only the return inside this block
    // skips the exception.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      ImageView icArrow = rootView.findViewById(id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card_view;
      CardView iconCardView = rootView.findViewById(id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.icon_card_view_background;
      FrameLayout iconCardViewBackground = rootView.findViewById(id);
      if (iconCardViewBackground == null) {
        break missingId;
      }

      // title uses the id from ru.taltavia.faktura.R while the others use this package's R.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed.
      return new ItemSbpSubscriptionBinding((ConstraintLayout) rootView, cardView, icArrow, icon,
          iconCardView, iconCardViewBackground, title);
    }
    // Reports the missing view by its full resource name, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
