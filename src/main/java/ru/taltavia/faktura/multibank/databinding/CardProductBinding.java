/*
 * Binds the card_product layout, a CardView root with two required image views, blur and image.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class CardProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final ImageView image;

  private CardProductBinding(@NonNull CardView rootView, @NonNull ImageView blur,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.blur = blur;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run blur then image; the first null breaks out and the error names that id.
    missingId: {
      // The blur id comes from another package's R class and image from a library's; findViewById
      // matches only the integer value inside this view tree.
      id = ru.taltavia.faktura.vitabank.R.id.blur;
      ImageView blur = (ImageView) rootView.findViewById(id);
      if (blur == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to CardView only once both children are found; a root of another type
      // throws ClassCastException.
      return new CardProductBinding((CardView) rootView, blur, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
