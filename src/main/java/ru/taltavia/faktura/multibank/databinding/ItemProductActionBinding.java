/*
 * Binds the item_product_action layout, whose root is a LinearLayout, to its action block, amount,
 * hint text, icon and title views. Each inflate overload inflates the layout and then calls bind.
 * bind checks the five children in a fixed order and reports only the first one it cannot find. If
 * every child is found, bind creates the binding through the private constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemProductActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBlock;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textTitle;

  private ItemProductActionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBlock, @NonNull TextView amount, @NonNull TextView hintText,
      @NonNull ImageView icon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.amount = amount;
    this.hintText = hintText;
    this.icon = icon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductActionBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root without parent-generated layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while keeping attachToRoot false lets the parent build layout params,
    // but the returned view is still the row itself. The later addView needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_product_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching. After any break, getResourceName therefore
    // resolves the id that failed. For example, a missing hint_text yields a message ending in
    // "id/hint_text".
    missingId: {
      id = R.id.actionBlock;
      ConstraintLayout actionBlock = rootView.findViewById(id);
      if (actionBlock == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The title id is read from the ru.taltavia.faktura.vitabank R class, unlike the others. The
      // layout's title view must carry that same id value, or the lookup fails here.
      id = ru.taltavia.faktura.vitabank.R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ItemProductActionBinding((LinearLayout) rootView, actionBlock, amount, hintText,
          icon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
