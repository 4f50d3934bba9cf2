/*
 * Gives typed access to the four views of the item_fps layout, so callers do not look them up by
 * id. The inflate methods build the layout and pass its root to bind, or a caller can pass an
 * already inflated root to bind directly. bind finds every required child first and only then
 * calls the private constructor with all of them, so no instance exists with a view missing. If a
 * view is absent, bind throws instead of returning.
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

public final class ItemFpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImageContact;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  private ItemFpsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardImageContact,
      @NonNull ImageView image, @NonNull ImageView logo, @NonNull TextView name) {
    this.rootView = rootView;
    this.cardImageContact = cardImageContact;
    this.image = image;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFpsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no parent to be resolved against,
    // and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true inflate would return the parent rather
    // than the layout root and bind would search the wrong view. Passing the parent still lets it
    // create the root's layout params.
    View root = inflater.inflate(R.layout.item_fps, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFpsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup, and the first null exits the block, so only the first
      // absent view is reported. For example, if logo is missing, cardImageContact and image were
      // already found, id holds the logo id, and the message names logo.
      id = R.id.card_image_contact;
      CardView cardImageContact = rootView.findViewById(id);
      if (cardImageContact == null) {
        break missingId;
      }

      // The id comes from the lottie library's R class; findViewById matches only if the view in
      // the layout carries that same int value.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ItemFpsBinding((ConstraintLayout) rootView, cardImageContact, image, logo, name);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
