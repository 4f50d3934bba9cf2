/*
 * Binds the item_horizontal_adapter layout, a ConstraintLayout root with a card, a background
 * frame, a payment-system image and a SumTextView, to typed fields. inflate creates the layout and
 * passes its root to bind. bind looks up each child in order and constructs the object only when
 * all are found. The constaintCardBackground field is the root itself rather than a child found by
 * id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemHorizontalAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardItem;

  /**
   * The same object as rootView and getRoot; bind assigns it by casting the root, with no lookup.
   */
  @NonNull
  public final ConstraintLayout constaintCardBackground;

  @NonNull
  public final FrameLayout frameItemBackground;

  @NonNull
  public final ImageView imagePaymentSystem;

  /**
   * A custom SumTextView from ui.view; its behaviour beyond TextView's is defined in that class.
   */
  @NonNull
  public final SumTextView text;

  private ItemHorizontalAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardItem, @NonNull ConstraintLayout constaintCardBackground,
      @NonNull FrameLayout frameItemBackground, @NonNull ImageView imagePaymentSystem,
      @NonNull SumTextView text) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.constaintCardBackground = constaintCardBackground;
    this.frameItemBackground = frameItemBackground;
    this.imagePaymentSystem = imagePaymentSystem;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params while inflate still
    // returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.item_horizontal_adapter, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalAdapterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup stores its id, so if card_item is absent nothing else is checked and the
      // message names card_item.
      id = R.id.card_item;
      CardView cardItem = rootView.findViewById(id);
      if (cardItem == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it needs no null check and leaves id holding the
      // card_item id. That value is never reported, because the next step overwrites it before any
      // break can happen.
      ConstraintLayout constaintCardBackground = (ConstraintLayout) rootView;

      id = R.id.frame_item_background;
      FrameLayout frameItemBackground = rootView.findViewById(id);
      if (frameItemBackground == null) {
        break missingId;
      }

      id = R.id.image_payment_system;
      ImageView imagePaymentSystem = rootView.findViewById(id);
      if (imagePaymentSystem == null) {
        break missingId;
      }

      // If only text is missing, card_item, frame_item_background and image_payment_system were
      // found, id holds the text id, and the error names text.
      id = R.id.text;
      SumTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast twice, so constaintCardBackground and rootView are one ConstraintLayout;
      // either cast fails if the root is another type.
      return new ItemHorizontalAdapterBinding((ConstraintLayout) rootView, cardItem,
          constaintCardBackground, frameItemBackground, imagePaymentSystem, text);
    }
    // Runs only after a break; getResourceName supplies the readable package:type/entry name for
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
