/*
 * Binds the pincode_block layout, a LinearLayout holding four views with the ids one_pin_digit
 * through four_pin_digit. inflate builds the tree detached, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the four views in the order four, one, three, two and
 * throws naming the first absent id. The digit views are typed as plain View, so any view type
 * with those ids satisfies the binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PincodeBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so callers must cast it themselves to use a subclass API.
   */
  @NonNull
  public final View fourPinDigit;

  @NonNull
  public final View onePinDigit;

  @NonNull
  public final View threePinDigit;

  @NonNull
  public final View twoPinDigit;

  private PincodeBlockBinding(@NonNull LinearLayout rootView, @NonNull View fourPinDigit,
      @NonNull View onePinDigit, @NonNull View threePinDigit, @NonNull View twoPinDigit) {
    this.rootView = rootView;
    this.fourPinDigit = fourPinDigit;
    this.onePinDigit = onePinDigit;
    this.threePinDigit = threePinDigit;
    this.twoPinDigit = twoPinDigit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same detached-then-add scheme as the other bindings: attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.pincode_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeBlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by field name, not by digit position; if both one_pin_digit and
    // two_pin_digit are missing, one_pin_digit is reported because it is checked second and
    // two_pin_digit last.
    missingId: {
      id = R.id.four_pin_digit;
      View fourPinDigit = rootView.findViewById(id);
      if (fourPinDigit == null) {
        break missingId;
      }

      id = R.id.one_pin_digit;
      View onePinDigit = rootView.findViewById(id);
      if (onePinDigit == null) {
        break missingId;
      }

      id = R.id.three_pin_digit;
      View threePinDigit = rootView.findViewById(id);
      if (threePinDigit == null) {
        break missingId;
      }

      id = R.id.two_pin_digit;
      View twoPinDigit = rootView.findViewById(id);
      if (twoPinDigit == null) {
        break missingId;
      }

      // Constructor arguments follow the same alphabetical order; the root must be a LinearLayout
      // or the cast throws ClassCastException.
      return new PincodeBlockBinding((LinearLayout) rootView, fourPinDigit, onePinDigit,
          threePinDigit, twoPinDigit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
