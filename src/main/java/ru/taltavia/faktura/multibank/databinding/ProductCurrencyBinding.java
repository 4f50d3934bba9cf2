/*
 * Binds the product_currency layout, whose root is a CardView holding a SumTextView with id
 * currency. bind casts the root, looks up that one child, and either returns a binding or throws
 * naming the missing id.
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

public final class ProductCurrencyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardCurrency;

  @NonNull
  public final SumTextView currency;

  private ProductCurrencyBinding(@NonNull CardView rootView, @NonNull CardView cardCurrency,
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
  public static ProductCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.product_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCurrencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast comes before the lookup, so a root that is not a CardView fails with
      // ClassCastException before the child is searched; cardCurrency and rootView end up as the
      // same object.
      CardView cardCurrency = (CardView) rootView;

      // Assigning to SumTextView casts the found view, so a view of another class under that id
      // fails with ClassCastException rather than the missing-view error.
      SumTextView currency = rootView.findViewById(R.id.currency);
      if (currency == null) {
        id = R.id.currency;
        break missingId;
      }

      return new ProductCurrencyBinding((CardView) rootView, cardCurrency, currency);
    }
    // For example, a layout without the currency view gives a message ending in "id/currency".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
