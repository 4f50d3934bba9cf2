/*
 * Wraps the add_new_product layout, whose root is a RelativeLayout holding an image, a divider and
 * a text view, in an object with a direct reference to each. The inflate overloads build the view
 * tree and pass its root to bind. bind looks the three children up in a fixed order and either
 * hands them to the private constructor or throws a NullPointerException naming the first child it
 * could not find.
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

public final class AddNewProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View newProductDivider;

  @NonNull
  public final TextView text;

  private AddNewProductBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull View newProductDivider, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.newProductDivider = newProductDivider;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, and attaching is done
    // separately. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.add_new_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewProductBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // This id is taken from the com.airbnb.lottie R class, so the lookup finds whichever view in
      // the tree carries that id value.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.new_product_divider;
      View newProductDivider = rootView.findViewById(id);
      if (newProductDivider == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AddNewProductBinding((RelativeLayout) rootView, image, newProductDivider, text);
    }
    // If image and divider are found but text is not, id still holds R.id.text when the block is
    // left, so the message names the text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
