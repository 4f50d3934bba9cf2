/*
 * Binds the item_free_doc layout, whose root is a RelativeLayout, to fifteen typed fields. Several
 * views come in pairs, such as title and parentTitle, date and parentDate, attach and
 * parentAttach, urgent and parentUrgent, and right and parentRight, next to single views like
 * state, limitDays and answered. inflate creates the layout and calls bind, which checks every id
 * in a fixed order and only then builds the object. The image entry is an included layout, so it
 * is exposed as a nested OfferImageBinding whose own children are resolved by that class.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class ItemFreeDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageView attach;

  @NonNull
  public final TextView date;

  /**
   * A nested binding rather than a view; reach the included layout's children through image rather
   * than through this class.
   */
  @NonNull
  public final OfferImageBinding image;

  @NonNull
  public final HideEmptyTextView limitDays;

  @NonNull
  public final ImageView parentAttach;

  @NonNull
  public final TextView parentDate;

  /**
   * A RelativeLayout inside the root, so it can be resized, shown or hidden as a group, unlike the
   * single parent views next to it.
   */
  @NonNull
  public final RelativeLayout parentDoc;

  /**
   * Typed only as View, so callers can use generic View operations on it but not widget-specific
   * ones.
   */
  @NonNull
  public final View parentRight;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final ImageView parentUrgent;

  @NonNull
  public final View right;

  /**
   * A custom view type from ui.view; its fields and methods are whatever StateView defines.
   */
  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView urgent;

  private ItemFreeDocBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answered,
      @NonNull ImageView attach, @NonNull TextView date, @NonNull OfferImageBinding image,
      @NonNull HideEmptyTextView limitDays, @NonNull ImageView parentAttach,
      @NonNull TextView parentDate, @NonNull RelativeLayout parentDoc, @NonNull View parentRight,
      @NonNull TextView parentTitle, @NonNull ImageView parentUrgent, @NonNull View right,
      @NonNull StateView state, @NonNull TextView title, @NonNull ImageView urgent) {
    this.rootView = rootView;
    this.answered = answered;
    this.attach = attach;
    this.date = date;
    this.image = image;
    this.limitDays = limitDays;
    this.parentAttach = parentAttach;
    this.parentDate = parentDate;
    this.parentDoc = parentDoc;
    this.parentRight = parentRight;
    this.parentTitle = parentTitle;
    this.parentUrgent = parentUrgent;
    this.right = right;
    this.state = state;
    this.title = title;
    this.urgent = urgent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is left detached and the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own RelativeLayout, which bind needs,
    // and not the parent.
    View root = inflater.inflate(R.layout.item_free_doc, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeDocBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id first, so a break leaves id naming the missing view. For example,
      // if parent_date is absent, answered, attach, date, image, limit_days and parent_attach were
      // found and the message reports parent_date.
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.attach;
      ImageView attach = rootView.findViewById(id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.image;
      // Fetched as a plain View because it is the root of an included layout, which
      // OfferImageBinding.bind then wraps.
      View image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      // The included layout is bound at this point in the sequence, before limit_days and the ids
      // after it are checked.
      OfferImageBinding binding_image = OfferImageBinding.bind(image);

      id = R.id.limit_days;
      HideEmptyTextView limitDays = rootView.findViewById(id);
      if (limitDays == null) {
        break missingId;
      }

      id = R.id.parent_attach;
      ImageView parentAttach = rootView.findViewById(id);
      if (parentAttach == null) {
        break missingId;
      }

      id = R.id.parent_date;
      TextView parentDate = rootView.findViewById(id);
      if (parentDate == null) {
        break missingId;
      }

      id = R.id.parent_doc;
      RelativeLayout parentDoc = rootView.findViewById(id);
      if (parentDoc == null) {
        break missingId;
      }

      id = R.id.parent_right;
      View parentRight = rootView.findViewById(id);
      if (parentRight == null) {
        break missingId;
      }

      id = R.id.parent_title;
      TextView parentTitle = rootView.findViewById(id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.parent_urgent;
      ImageView parentUrgent = rootView.findViewById(id);
      if (parentUrgent == null) {
        break missingId;
      }

      id = R.id.right;
      View right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The title id comes from ru.taltavia.faktura.R rather than this module's R, so a match
      // depends on the layout using that same int value.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.urgent;
      ImageView urgent = rootView.findViewById(id);
      if (urgent == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the cast requires the bound root to be a
      // RelativeLayout.
      return new ItemFreeDocBinding((RelativeLayout) rootView, answered, attach, date,
          binding_image, limitDays, parentAttach, parentDate, parentDoc, parentRight, parentTitle,
          parentUrgent, right, state, title, urgent);
    }
    // getResourceName gives the readable package:type/entry form of the id stored by the last
    // step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
