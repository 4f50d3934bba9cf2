/*
 * Binds the item_document_option layout, a check box with a description text, through the same
 * flow as the other item bindings: inflate, an optional manual attach, then bind to fetch and
 * verify each child by id. A missing view ends in a NullPointerException whose message carries the
 * resource name of the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemDocumentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox optionCheckBox;

  @NonNull
  public final TextView optionDescription;

  private ItemDocumentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox optionCheckBox, @NonNull TextView optionDescription) {
    this.rootView = rootView;
    this.optionCheckBox = optionCheckBox;
    this.optionDescription = optionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is a ConstraintLayout containing both ids, not only one created by
   * inflate here, because findViewById searches rootView and all its descendants.
   */
  @NonNull
  public static ItemDocumentOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ru.taltavia.faktura.vitabank.R.id.optionCheckBox;
      CheckBox optionCheckBox = rootView.findViewById(id);
      if (optionCheckBox == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.optionDescription;
      TextView optionDescription = rootView.findViewById(id);
      if (optionDescription == null) {
        break missingId;
      }

      return new ItemDocumentOptionBinding((ConstraintLayout) rootView, optionCheckBox,
          optionDescription);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message; if id
    // is not a known resource it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
