/*
 * Binds the item_poi_contact row, whose root is a ConstraintLayout, to its image and text views.
 * Inflation always ends in bind, which looks up both children in order and either builds the
 * binding or throws with the resource name of the first missing view.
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

public final class ItemPoiContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPoiContactImage;

  @NonNull
  public final TextView itemPoiContactText;

  private ItemPoiContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPoiContactImage, @NonNull TextView itemPoiContactText) {
    this.rootView = rootView;
    this.itemPoiContactImage = itemPoiContactImage;
    this.itemPoiContactText = itemPoiContactText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoiContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the view comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoiContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to yet. The explicit addView then
    // attaches only on request, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_poi_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoiContactBinding bind(@NonNull View rootView) {
    int id;
    // If the image is missing, id still equals R.id.itemPoiContactImage when the break leaves the
    // block. The text view is then never looked up, and the message names the image.
    missingId: {
      id = R.id.itemPoiContactImage;
      ImageView itemPoiContactImage = rootView.findViewById(id);
      if (itemPoiContactImage == null) {
        break missingId;
      }

      id = R.id.itemPoiContactText;
      TextView itemPoiContactText = rootView.findViewById(id);
      if (itemPoiContactText == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException
      // instead of the missing-view error.
      return new ItemPoiContactBinding((ConstraintLayout) rootView, itemPoiContactImage,
          itemPoiContactText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
