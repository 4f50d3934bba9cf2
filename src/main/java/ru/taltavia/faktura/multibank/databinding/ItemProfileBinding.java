/*
 * Binds the item_profile row, whose root is a ConstraintLayout, to references for two divider
 * images, a logo, a notice-number text and a name text. Inflating goes through bind, which
 * searches the root and its descendants for each id in turn. bind throws NullPointerException
 * naming the first id it cannot resolve, and only a complete set of views reaches the private
 * constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDivider;

  @NonNull
  public final ImageView imageEmptyDivider;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView itemProfileNoticeNumber;

  @NonNull
  public final TextView textName;

  private ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageDivider,
      @NonNull ImageView imageEmptyDivider, @NonNull ImageView imageLogo,
      @NonNull TextView itemProfileNoticeNumber, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageDivider = imageDivider;
    this.imageEmptyDivider = imageEmptyDivider;
    this.imageLogo = imageLogo;
    this.itemProfileNoticeNumber = itemProfileNoticeNumber;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params are produced for the root, and it is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent while keeping attachToRoot false lets the parent generate layout
    // params, and the returned root stays the row itself. Attaching happens afterwards only on
    // request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the most recent lookup, so the error names the first absent view in this order:
    // image_divider, image_empty_divider, image_logo, itemProfileNoticeNumber, text_name. If both
    // dividers are missing, only image_divider is reported.
    missingId: {
      id = R.id.image_divider;
      ImageView imageDivider = rootView.findViewById(id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.image_empty_divider;
      ImageView imageEmptyDivider = rootView.findViewById(id);
      if (imageEmptyDivider == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.itemProfileNoticeNumber;
      TextView itemProfileNoticeNumber = rootView.findViewById(id);
      if (itemProfileNoticeNumber == null) {
        break missingId;
      }

      // The name id comes from the ru.taltavia.faktura.vitabank R class. The layout's name view
      // must carry that id value for this lookup to succeed.
      id = ru.taltavia.faktura.vitabank.R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemProfileBinding((ConstraintLayout) rootView, imageDivider, imageEmptyDivider,
          imageLogo, itemProfileNoticeNumber, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
