/*
 * Binds the registration_radio_btns layout: a RadioGroup root containing two RadioButtons, exposed
 * as foreign and rf. inflate builds the views and bind looks up both buttons by ID. The group
 * itself is the root, so radioBtns and the root are one object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class RegistrationRadioBtnsBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton foreign;

  /**
   * Alias of rootView, reached through the cast in bind rather than an ID lookup.
   */
  @NonNull
  public final RadioGroup radioBtns;

  @NonNull
  public final RadioButton rf;

  private RegistrationRadioBtnsBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton foreign, @NonNull RadioGroup radioBtns, @NonNull RadioButton rf) {
    this.rootView = rootView;
    this.foreign = foreign;
    this.radioBtns = radioBtns;
    this.rf = rf;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationRadioBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationRadioBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_radio_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationRadioBtnsBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved. Lookups run foreign then rf, and the first one returning null
    // leaves its ID here for the error message.
    int id;
    missingId: {
      id = R.id.foreign;
      RadioButton foreign = rootView.findViewById(id);
      if (foreign == null) {
        break missingId;
      }

      // Taken between the two lookups. A root that is not a RadioGroup throws ClassCastException
      // here, after foreign was already found.
      RadioGroup radioBtns = (RadioGroup) rootView;

      id = R.id.rf;
      RadioButton rf = rootView.findViewById(id);
      if (rf == null) {
        break missingId;
      }

      return new RegistrationRadioBtnsBinding((RadioGroup) rootView, foreign, radioBtns, rf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
