/*
 * Binds the account_product_for_open layout: a ConstraintLayout root holding a currencies
 * RecyclerView, a divider ImageView and a name TextView. bind looks each child up by id in a fixed
 * order. The first view that cannot be found stops the lookup and raises an exception that names
 * its resource. Both inflate overloads end in bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class AccountProductForOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accountProductForOpenCurrenciesList;

  @NonNull
  public final ImageView accountProductForOpenImageTitleDivider;

  @NonNull
  public final TextView accountProductForOpenName;

  private AccountProductForOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountProductForOpenCurrenciesList,
      @NonNull ImageView accountProductForOpenImageTitleDivider,
      @NonNull TextView accountProductForOpenName) {
    this.rootView = rootView;
    this.accountProductForOpenCurrenciesList = accountProductForOpenCurrenciesList;
    this.accountProductForOpenImageTitleDivider = accountProductForOpenImageTitleDivider;
    this.accountProductForOpenName = accountProductForOpenName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProductForOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProductForOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, then added manually when asked. This keeps the returned
    // root the layout's own view.
    View root = inflater.inflate(R.layout.account_product_for_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProductForOpenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so after a break it names the first view that was
    // missing.
    missingId: {
      id = R.id.accountProductForOpenCurrenciesList;
      RecyclerView accountProductForOpenCurrenciesList = rootView.findViewById(id);
      if (accountProductForOpenCurrenciesList == null) {
        break missingId;
      }

      id = R.id.accountProductForOpenImageTitleDivider;
      ImageView accountProductForOpenImageTitleDivider = rootView.findViewById(id);
      if (accountProductForOpenImageTitleDivider == null) {
        break missingId;
      }

      id = R.id.accountProductForOpenName;
      TextView accountProductForOpenName = rootView.findViewById(id);
      if (accountProductForOpenName == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new AccountProductForOpenBinding((ConstraintLayout) rootView,
          accountProductForOpenCurrenciesList, accountProductForOpenImageTitleDivider,
          accountProductForOpenName);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
