/*
 * Binds the pincode_set layout: a ConstraintLayout with a nested numeric keyboard layout, a logo
 * image with its text, a back button, a PinCodeBlock, and cancel, hint and warning texts. inflate
 * creates the tree detached, optionally adds it to a parent, then calls bind. bind looks up the
 * keyboard first and wraps it in a KeyboardNumericMaterialBinding, then finds the remaining seven
 * views in order. It returns the binding once all are found or throws with the resource name of
 * the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PinCodeBlock;

public final class PincodeSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included keyboard subtree, whose root is the view with id keyboard inside this
   * layout; the keyboard's own views are reached through this field.
   */
  @NonNull
  public final KeyboardNumericMaterialBinding keyboard;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView pinCodeCancel;

  @NonNull
  public final ImageView pinCodeLogo;

  /**
   * Declared as ImageButton, so the view with this id must be an ImageButton or a subclass, or the
   * assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final ImageButton pinCodeSetBackButton;

  @NonNull
  public final PinCodeBlock pinTextBlock;

  @NonNull
  public final TextView pinTextHint;

  @NonNull
  public final TextView pinTextWarning;

  private PincodeSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyboardNumericMaterialBinding keyboard, @NonNull TextView logoText,
      @NonNull TextView pinCodeCancel, @NonNull ImageView pinCodeLogo,
      @NonNull ImageButton pinCodeSetBackButton, @NonNull PinCodeBlock pinTextBlock,
      @NonNull TextView pinTextHint, @NonNull TextView pinTextWarning) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.logoText = logoText;
    this.pinCodeCancel = pinCodeCancel;
    this.pinCodeLogo = pinCodeLogo;
    this.pinCodeSetBackButton = pinCodeSetBackButton;
    this.pinTextBlock = pinTextBlock;
    this.pinTextHint = pinTextHint;
    this.pinTextWarning = pinTextWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attachment is done separately so the method returns the
    // inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pincode_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.keyboard;
      // The keyboard is checked and bound before anything else, so an exception from
      // KeyboardNumericMaterialBinding.bind surfaces even when later ids such as logoText are also
      // missing.
      View keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }
      KeyboardNumericMaterialBinding binding_keyboard = KeyboardNumericMaterialBinding.bind(keyboard);

      // The ids mix camelCase (logoText, pinCodeLogo, pinCodeSetBackButton) and snake_case names;
      // each must match the layout's android:id exactly.
      id = R.id.logoText;
      TextView logoText = rootView.findViewById(id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.pin_code_cancel;
      TextView pinCodeCancel = rootView.findViewById(id);
      if (pinCodeCancel == null) {
        break missingId;
      }

      id = R.id.pinCodeLogo;
      ImageView pinCodeLogo = rootView.findViewById(id);
      if (pinCodeLogo == null) {
        break missingId;
      }

      id = R.id.pinCodeSetBackButton;
      ImageButton pinCodeSetBackButton = rootView.findViewById(id);
      if (pinCodeSetBackButton == null) {
        break missingId;
      }

      id = R.id.pin_text_block;
      PinCodeBlock pinTextBlock = rootView.findViewById(id);
      if (pinTextBlock == null) {
        break missingId;
      }

      id = R.id.pin_text_hint;
      TextView pinTextHint = rootView.findViewById(id);
      if (pinTextHint == null) {
        break missingId;
      }

      id = R.id.pin_text_warning;
      TextView pinTextWarning = rootView.findViewById(id);
      if (pinTextWarning == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass; any other root type
      // throws ClassCastException rather than the missing-id NullPointerException.
      return new PincodeSetBinding((ConstraintLayout) rootView, binding_keyboard, logoText,
          pinCodeCancel, pinCodeLogo, pinCodeSetBackButton, pinTextBlock, pinTextHint,
          pinTextWarning);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
