/*
 * Binds the item_props_clickable row, whose root is a ConstraintLayout, to its info image, a
 * RobotoTextView name and a HideEmptyTextView value. Both inflate overloads hand the inflated root
 * to bind. bind resolves the three children in order and either builds the binding or throws with
 * the resource name of the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class ItemPropsClickableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPropsInfo;

  @NonNull
  public final RobotoTextView itemPropsName;

  @NonNull
  public final HideEmptyTextView itemPropsValue;

  private ItemPropsClickableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPropsInfo, @NonNull RobotoTextView itemPropsName,
      @NonNull HideEmptyTextView itemPropsValue) {
    this.rootView = rootView;
    this.itemPropsInfo = itemPropsInfo;
    this.itemPropsName = itemPropsName;
    this.itemPropsValue = itemPropsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPropsClickableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params, and the row stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPropsClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. The optional addView attaches the row
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_props_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPropsClickableBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. For example, if itemPropsName is missing,
    // itemPropsValue is never searched and the message ends in "id/itemPropsName".
    missingId: {
      id = R.id.itemPropsInfo;
      ImageView itemPropsInfo = rootView.findViewById(id);
      if (itemPropsInfo == null) {
        break missingId;
      }

      id = R.id.itemPropsName;
      RobotoTextView itemPropsName = rootView.findViewById(id);
      if (itemPropsName == null) {
        break missingId;
      }

      id = R.id.itemPropsValue;
      // The assignment to the HideEmptyTextView type throws ClassCastException if a view with this
      // id exists but is of another class.
      HideEmptyTextView itemPropsValue = rootView.findViewById(id);
      if (itemPropsValue == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ItemPropsClickableBinding((ConstraintLayout) rootView, itemPropsInfo,
          itemPropsName, itemPropsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
