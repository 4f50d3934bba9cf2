/*
 * Wraps the tab_title layout. Its root CardView is exposed both as the root and as cardCurrency,
 * and a SumTextView holds the currency. inflate loads the layout and passes the root to bind. bind
 * checks only for the currency view and throws if it is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class TabTitleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardCurrency;

  @NonNull
  public final SumTextView currency;

  private TabTitleBinding(@NonNull CardView rootView, @NonNull CardView cardCurrency,
      @NonNull SumTextView currency) {
    this.rootView = rootView;
    this.cardCurrency = cardCurrency;
    this.currency = currency;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the CardView root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTitleBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      // cardCurrency is the root itself, so it and getRoot() return the same CardView. A root of
      // another type throws ClassCastException here, before the currency lookup.
      CardView cardCurrency = (CardView) rootView;

      id = R.id.currency;
      // The result is cast to SumTextView at assignment, so a view with this ID of another class
      // throws ClassCastException.
      SumTextView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      return new TabTitleBinding((CardView) rootView, cardCurrency, currency);
    }
    // id can only be R.id.currency here, as that is the one lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
