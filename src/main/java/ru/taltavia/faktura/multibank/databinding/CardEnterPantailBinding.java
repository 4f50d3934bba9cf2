/*
 * Binds the card_enter_pantail layout, whose root is a CardPantailView, exposing its logo, hint,
 * mask, input field and underline as final fields. Inflation goes through bind, which checks each
 * child id in turn and throws a NullPointerException with the resource name of the first one
 * absent; a root of another type fails its cast with ClassCastException instead.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CardPantailView;

public final class CardEnterPantailBinding implements ViewBinding {
  @NonNull
  private final CardPantailView rootView;

  @NonNull
  public final ImageView cardEnterLogo;

  /**
   * Same instance as rootView, exposed under the layout's own name for the root.
   */
  @NonNull
  public final CardPantailView cardPantail;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView mask;

  @NonNull
  public final EditText pantail;

  /**
   * Typed only as View, so any widget class under this id satisfies the lookup.
   */
  @NonNull
  public final View underline;

  private CardEnterPantailBinding(@NonNull CardPantailView rootView,
      @NonNull ImageView cardEnterLogo, @NonNull CardPantailView cardPantail, @NonNull TextView hint,
      @NonNull TextView mask, @NonNull EditText pantail, @NonNull View underline) {
    this.rootView = rootView;
    this.cardEnterLogo = cardEnterLogo;
    this.cardPantail = cardPantail;
    this.hint = hint;
    this.mask = mask;
    this.pantail = pantail;
    this.underline = underline;
  }

  @Override
  @NonNull
  public CardPantailView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEnterPantailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEnterPantailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually gives one path for both cases; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_enter_pantail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEnterPantailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the child that was missing;
    // a layout lacking hint, for example, puts hint's resource name in the message.
    missingId: {
      id = R.id.cardEnterLogo;
      ImageView cardEnterLogo = (ImageView) rootView.findViewById(id);
      if (cardEnterLogo == null) {
        break missingId;
      }

      // The root is cast, not searched for; the cast comes after the logo check, so a missing logo
      // is reported before a wrong root type.
      CardPantailView cardPantail = (CardPantailView) rootView;

      id = R.id.hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.mask;
      TextView mask = (TextView) rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pantail;
      EditText pantail = (EditText) rootView.findViewById(id);
      if (pantail == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      return new CardEnterPantailBinding((CardPantailView) rootView, cardEnterLogo, cardPantail,
          hint, mask, pantail, underline);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
