/*
 * Gives typed access to the keypad in R.layout.keyboard_transparent: ten digit buttons, a
 * backspace and a ViewStub reserved for fingerprint content. The inflate overloads inflate the
 * layout and pass the root to bind, and bind can also be called on an existing root. bind resolves
 * each of the twelve children and either returns a complete binding or throws with the missing
 * view's resource name. The root must be a ConstraintLayout, which bind casts it to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class KeyboardTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backspace;

  @NonNull
  public final AppCompatButton digitEight;

  @NonNull
  public final AppCompatButton digitFive;

  @NonNull
  public final AppCompatButton digitFour;

  @NonNull
  public final AppCompatButton digitNine;

  @NonNull
  public final AppCompatButton digitOne;

  @NonNull
  public final AppCompatButton digitSeven;

  @NonNull
  public final AppCompatButton digitSix;

  @NonNull
  public final AppCompatButton digitThree;

  @NonNull
  public final AppCompatButton digitTwo;

  @NonNull
  public final AppCompatButton digitZero;

  /**
   * Refers to the stub itself, not to what it inflates. Once a ViewStub is inflated it removes
   * itself from its parent, so any later use of the inflated content must go through the view that
   * ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub fingerprintStub;

  private KeyboardTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backspace, @NonNull AppCompatButton digitEight,
      @NonNull AppCompatButton digitFive, @NonNull AppCompatButton digitFour,
      @NonNull AppCompatButton digitNine, @NonNull AppCompatButton digitOne,
      @NonNull AppCompatButton digitSeven, @NonNull AppCompatButton digitSix,
      @NonNull AppCompatButton digitThree, @NonNull AppCompatButton digitTwo,
      @NonNull AppCompatButton digitZero, @NonNull ViewStub fingerprintStub) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.digitEight = digitEight;
    this.digitFive = digitFive;
    this.digitFour = digitFour;
    this.digitNine = digitNine;
    this.digitOne = digitOne;
    this.digitSeven = digitSeven;
    this.digitSix = digitSix;
    this.digitThree = digitThree;
    this.digitTwo = digitTwo;
    this.digitZero = digitZero;
    this.fingerprintStub = fingerprintStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; only the addView below attaches. So
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.keyboard_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardTransparentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the first
    // view, in this order, that was not found.
    missingId: {
      id = R.id.backspace;
      ImageButton backspace = rootView.findViewById(id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.digit_eight;
      AppCompatButton digitEight = rootView.findViewById(id);
      if (digitEight == null) {
        break missingId;
      }

      id = R.id.digit_five;
      AppCompatButton digitFive = rootView.findViewById(id);
      if (digitFive == null) {
        break missingId;
      }

      id = R.id.digit_four;
      AppCompatButton digitFour = rootView.findViewById(id);
      if (digitFour == null) {
        break missingId;
      }

      id = R.id.digit_nine;
      AppCompatButton digitNine = rootView.findViewById(id);
      if (digitNine == null) {
        break missingId;
      }

      id = R.id.digit_one;
      AppCompatButton digitOne = rootView.findViewById(id);
      if (digitOne == null) {
        break missingId;
      }

      id = R.id.digit_seven;
      AppCompatButton digitSeven = rootView.findViewById(id);
      if (digitSeven == null) {
        break missingId;
      }

      id = R.id.digit_six;
      AppCompatButton digitSix = rootView.findViewById(id);
      if (digitSix == null) {
        break missingId;
      }

      id = R.id.digit_three;
      AppCompatButton digitThree = rootView.findViewById(id);
      if (digitThree == null) {
        break missingId;
      }

      id = R.id.digit_two;
      AppCompatButton digitTwo = rootView.findViewById(id);
      if (digitTwo == null) {
        break missingId;
      }

      id = R.id.digit_zero;
      AppCompatButton digitZero = rootView.findViewById(id);
      if (digitZero == null) {
        break missingId;
      }

      id = R.id.fingerprint_stub;
      // The stub is required like the buttons. A hierarchy whose stub was already inflated no
      // longer contains it, so binding that hierarchy ends in the exception below.
      ViewStub fingerprintStub = rootView.findViewById(id);
      if (fingerprintStub == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new KeyboardTransparentBinding((ConstraintLayout) rootView, backspace, digitEight,
          digitFive, digitFour, digitNine, digitOne, digitSeven, digitSix, digitThree, digitTwo,
          digitZero, fingerprintStub);
    }
    // Converts the stored id to its resource name so the exception message identifies which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
