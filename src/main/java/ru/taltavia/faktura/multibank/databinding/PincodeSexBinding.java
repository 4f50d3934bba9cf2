/*
 * Binds the pincode_sex layout: a ConstraintLayout with an avatar, a nested transparent keyboard
 * layout, a logo image and its text, a PinCodeBlock, cancel and hint texts, and a welcome
 * container. inflate creates the tree detached, optionally adds it to a parent, and passes the
 * root to bind. bind finds each child by id, wraps the keyboard subtree in a
 * KeyboardTransparentBinding, and returns the binding or throws naming the first missing id. Its
 * fields overlap PincodeBinding's, but here the root is a ConstraintLayout and the keyboard
 * binding type differs.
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

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PinCodeBlock;

public final class PincodeSexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RoundedImageView comes from the chat module's package, so the view with id avatar must be that
   * class or a subclass.
   */
  @NonNull
  public final RoundedImageView avatar;

  /**
   * Nested binding for the included keyboard; its views are reached through this field and are not
   * looked up in this class.
   */
  @NonNull
  public final KeyboardTransparentBinding keyboard;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView pinCodeCancel;

  @NonNull
  public final ImageView pinCodeLogo;

  @NonNull
  public final PinCodeBlock pinTextBlock;

  @NonNull
  public final TextView pinTextHint;

  @NonNull
  public final LinearLayout welcomeContainer;

  private PincodeSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull KeyboardTransparentBinding keyboard,
      @NonNull TextView logoText, @NonNull TextView pinCodeCancel,
      @NonNull ImageView pinCodeLogo, @NonNull PinCodeBlock pinTextBlock,
      @NonNull TextView pinTextHint, @NonNull LinearLayout welcomeContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.keyboard = keyboard;
    this.logoText = logoText;
    this.pinCodeCancel = pinCodeCancel;
    this.pinCodeLogo = pinCodeLogo;
    this.pinTextBlock = pinTextBlock;
    this.pinTextHint = pinTextHint;
    this.welcomeContainer = welcomeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus a manual addView keeps the return value the inflated root; a null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.pincode_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeSexBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is avatar, keyboard, logoText, pin_code_cancel, pinCodeLogo, pin_text_block,
    // pin_text_hint, welcome_container; for example, with avatar present and keyboard missing, id
    // is R.id.keyboard at the break and that name appears in the message.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.keyboard;
      View keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }
      // An exception thrown by KeyboardTransparentBinding.bind propagates from here before the
      // later ids are checked.
      KeyboardTransparentBinding binding_keyboard = KeyboardTransparentBinding.bind(keyboard);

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

      id = R.id.welcome_container;
      LinearLayout welcomeContainer = rootView.findViewById(id);
      if (welcomeContainer == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // after all lookups have succeeded.
      return new PincodeSexBinding((ConstraintLayout) rootView, avatar, binding_keyboard, logoText,
          pinCodeCancel, pinCodeLogo, pinTextBlock, pinTextHint, welcomeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
