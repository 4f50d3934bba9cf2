/*
 * Binds the item_order_card layout, a ConstraintLayout root with two ImageViews, a CardView and
 * two TextViews found under it, into typed fields. inflate creates the tree from this package's
 * layout. bind looks up the five children, mixing ids from another package's R class with one from
 * the Lottie library's R class, then builds the binding through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemOrderCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final CardView cardNewProduct;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textProductDetali;

  @NonNull
  public final TextView textProductName;

  /**
   * Only bind calls this, after every lookup returned a view.
   */
  private ItemOrderCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blur,
      @NonNull CardView cardNewProduct, @NonNull ImageView image,
      @NonNull TextView textProductDetali, @NonNull TextView textProductName) {
    this.rootView = rootView;
    this.blur = blur;
    this.cardNewProduct = cardNewProduct;
    this.image = image;
    this.textProductDetali = textProductDetali;
    this.textProductName = textProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ConstraintLayout root that bind casts;
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout. Lookups run in field order, and the first
   * missing one ends the search.
   */
  @NonNull
  public static ItemOrderCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here come from the ru.taltavia.faktura.vitabank R class, not from this package's R.
      id = ru.taltavia.faktura.vitabank.R.id.blur;
      ImageView blur = rootView.findViewById(id);
      if (blur == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.card_new_product;
      CardView cardNewProduct = rootView.findViewById(id);
      if (cardNewProduct == null) {
        break missingId;
      }

      // This one id is taken from com.airbnb.lottie.R, so the layout's image view must carry that
      // id.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.text_product_detali;
      TextView textProductDetali = rootView.findViewById(id);
      if (textProductDetali == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.text_product_name;
      TextView textProductName = rootView.findViewById(id);
      if (textProductName == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new ItemOrderCardBinding((ConstraintLayout) rootView, blur, cardNewProduct, image,
          textProductDetali, textProductName);
    }
    // id still holds the failing lookup, e.g. text_product_name if the first four were found, so
    // its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
