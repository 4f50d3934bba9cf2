/*
 * Binds the product_currency_small layout, which has the same shape as in ProductCurrencyBinding:
 * a CardView root and one SumTextView child with id currency. bind casts the root, finds that
 * child, and returns a binding or throws naming the missing id.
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

public final class ProductCurrencySmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardCurrency;

  @NonNull
  public final SumTextView currency;

  private ProductCurrencySmallBinding(@NonNull CardView rootView, @NonNull CardView cardCurrency,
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
  public static ProductCurrencySmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCurrencySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind does not check which layout the root came from, so any CardView tree containing a
    // SumTextView under R.id.currency binds.
    View root = inflater.inflate(R.layout.product_currency_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCurrencySmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a CardView throws
      // ClassCastException first; cardCurrency is the root itself.
      CardView cardCurrency = (CardView) rootView;

      // The search covers the root and its descendants; a null result sends control to the throw
      // with id set to R.id.currency.
      SumTextView currency = rootView.findViewById(R.id.currency);
      if (currency == null) {
        id = R.id.currency;
        break missingId;
      }

      return new ProductCurrencySmallBinding((CardView) rootView, cardCurrency, currency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
