/*
 * Binds the deposit_product_for_open layout, a card for a deposit product that can be opened,
 * exposing twelve child views: containers, filter cards, images, text fields and a currencies
 * list. Inflation produces a FrameLayout root, bind checks every required child in a fixed order,
 * and the constructor keeps each one in a public final field. A caller reads or fills these views
 * directly; the binding adds no behaviour of its own, and currenciesList is only a LinearLayout
 * that callers may populate.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DepositProductForOpenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout allDeposits;

  @NonNull
  public final ConstraintLayout constrFilter;

  @NonNull
  public final ConstraintLayout constrOpenNewProduct;

  @NonNull
  public final LinearLayout currenciesList;

  @NonNull
  public final FrameLayout depositFrame;

  @NonNull
  public final HideEmptyTextView depositProductTarget;

  @NonNull
  public final CardView emptyFilter;

  @NonNull
  public final CardView filter;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageNewProduct;

  @NonNull
  public final TextView name;

  @NonNull
  public final HideEmptyTextView period;

  /**
   * Arguments arrive in the same order that bind looks them up, and each is stored unchanged; this
   * order must stay in step with the call at the end of bind.
   */
  private DepositProductForOpenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout allDeposits, @NonNull ConstraintLayout constrFilter,
      @NonNull ConstraintLayout constrOpenNewProduct, @NonNull LinearLayout currenciesList,
      @NonNull FrameLayout depositFrame, @NonNull HideEmptyTextView depositProductTarget,
      @NonNull CardView emptyFilter, @NonNull CardView filter, @NonNull ImageView imageFilter,
      @NonNull ImageView imageNewProduct, @NonNull TextView name,
      @NonNull HideEmptyTextView period) {
    this.rootView = rootView;
    this.allDeposits = allDeposits;
    this.constrFilter = constrFilter;
    this.constrOpenNewProduct = constrOpenNewProduct;
    this.currenciesList = currenciesList;
    this.depositFrame = depositFrame;
    this.depositProductTarget = depositProductTarget;
    this.emptyFilter = emptyFilter;
    this.filter = filter;
    this.imageFilter = imageFilter;
    this.imageNewProduct = imageNewProduct;
    this.name = name;
    this.period = period;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositProductForOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositProductForOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so that the parent still supplies layout params even
    // when the view is not added.
    View root = inflater.inflate(R.layout.deposit_product_for_open, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositProductForOpenBinding bind(@NonNull View rootView) {
    // The labelled block makes every failed lookup jump to the single throw after it, with id
    // naming the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order; only the first absent view is reported, so if both
      // all_deposits and filter are missing the message names all_deposits.
      id = R.id.all_deposits;
      FrameLayout allDeposits = rootView.findViewById(id);
      if (allDeposits == null) {
        break missingId;
      }

      id = R.id.constr_filter;
      ConstraintLayout constrFilter = rootView.findViewById(id);
      if (constrFilter == null) {
        break missingId;
      }

      id = R.id.constr_open_new_product;
      ConstraintLayout constrOpenNewProduct = rootView.findViewById(id);
      if (constrOpenNewProduct == null) {
        break missingId;
      }

      id = R.id.currencies_list;
      LinearLayout currenciesList = rootView.findViewById(id);
      if (currenciesList == null) {
        break missingId;
      }

      id = R.id.deposit_frame;
      FrameLayout depositFrame = rootView.findViewById(id);
      if (depositFrame == null) {
        break missingId;
      }

      id = R.id.depositProductTarget;
      HideEmptyTextView depositProductTarget = rootView.findViewById(id);
      if (depositProductTarget == null) {
        break missingId;
      }

      id = R.id.empty_filter;
      CardView emptyFilter = rootView.findViewById(id);
      if (emptyFilter == null) {
        break missingId;
      }

      id = R.id.filter;
      CardView filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.image_filter;
      ImageView imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.image_new_product;
      ImageView imageNewProduct = rootView.findViewById(id);
      if (imageNewProduct == null) {
        break missingId;
      }

      // This id is read from the vitabank R class, so findViewById succeeds only if the inflated
      // view carries that same integer id.
      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.period;
      HideEmptyTextView period = rootView.findViewById(id);
      if (period == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type fails here with ClassCastException
      // after all twelve lookups have passed.
      return new DepositProductForOpenBinding((FrameLayout) rootView, allDeposits, constrFilter,
          constrOpenNewProduct, currenciesList, depositFrame, depositProductTarget, emptyFilter,
          filter, imageFilter, imageNewProduct, name, period);
    }
    // Builds the message from the resource name of the saved id, so a missing period view is
    // reported by its full name under the package's id type.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
