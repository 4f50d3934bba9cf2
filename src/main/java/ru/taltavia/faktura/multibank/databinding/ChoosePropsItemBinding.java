/*
 * Binds the choose_props_item layout, a ConstraintLayout with an image, a nested ConstraintLayout
 * and a text view. All three ids are resolved through another package's R class, and bind looks
 * them up in order, returning the holder or throwing a NullPointerException named after the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ChoosePropsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView propImage;

  /**
   * Looked up by id rather than taken from the root; findViewById also matches the root itself, so
   * this is the same object as rootView if the root carries this id.
   */
  @NonNull
  public final ConstraintLayout propItem;

  @NonNull
  public final TextView propText;

  private ChoosePropsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView propImage,
      @NonNull ConstraintLayout propItem, @NonNull TextView propText) {
    this.rootView = rootView;
    this.propImage = propImage;
    this.propItem = propItem;
    this.propText = propText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePropsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePropsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the inflater never attaches the
    // view itself.
    View root = inflater.inflate(R.layout.choose_props_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePropsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.taltavia.faktura.vitabank.R.id.prop_image;
      ImageView propImage = (ImageView) rootView.findViewById(id);
      if (propImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.prop_item;
      ConstraintLayout propItem = (ConstraintLayout) rootView.findViewById(id);
      if (propItem == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.prop_text;
      TextView propText = (TextView) rootView.findViewById(id);
      if (propText == null) {
        break missingId;
      }

      // All lookups passed; a root of a type other than ConstraintLayout would throw
      // ClassCastException here.
      return new ChoosePropsItemBinding((ConstraintLayout) rootView, propImage, propItem, propText);
    }
    // id names the failed lookup, for example prop_item when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
