/*
 * Binds the item_fps_first layout to typed fields for its card, two images and one text view,
 * using the same ids and view types as the item_fps binding. A caller obtains it through inflate,
 * which creates the layout and hands its root to bind, or calls bind on a root it already has.
 * bind resolves every child before it constructs the object, so every public field is filled once
 * bind returns.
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

public final class ItemFpsFirstBinding implements ViewBinding {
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

  private ItemFpsFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImageContact, @NonNull ImageView image, @NonNull ImageView logo,
      @NonNull TextView name) {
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
  public static ItemFpsFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached and without a parent, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFpsFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView below, so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.item_fps_first, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFpsFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, with id still holding that view's
      // id. If card_image_contact is absent, nothing else is looked up and the error names
      // card_image_contact.
      id = R.id.card_image_contact;
      CardView cardImageContact = rootView.findViewById(id);
      if (cardImageContact == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // logo and name ids come from ru.taltavia.faktura.vitabank.R, so the views in item_fps_first
      // must use those exact int values to be found.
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

      // Reached only when all four lookups succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new ItemFpsFirstBinding((ConstraintLayout) rootView, cardImageContact, image, logo,
          name);
    }
    // Reached only by a break, so id is always the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
