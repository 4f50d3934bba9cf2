/*
 * Binds the pincode layout: a RelativeLayout with an avatar, a nested keyboard layout, cancel and
 * hint texts, a PinCodeBlock and a welcome container. inflate creates the tree detached,
 * optionally adds it to a parent, then calls bind. bind finds each child by id in a fixed order,
 * wraps the keyboard subtree in a KeyboardBinding, and either returns the binding or throws naming
 * the first missing id. The keyboard's own views are reached through the keyboard field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PinCodeBlock;

public final class PincodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Binding for an included layout rather than a single view; its root is the view with id
   * keyboard.
   */
  @NonNull
  public final KeyboardBinding keyboard;

  @NonNull
  public final TextView pinCodeCancel;

  @NonNull
  public final PinCodeBlock pinTextBlock;

  @NonNull
  public final TextView pinTextHint;

  @NonNull
  public final LinearLayout welcomeContainer;

  private PincodeBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull KeyboardBinding keyboard, @NonNull TextView pinCodeCancel,
      @NonNull PinCodeBlock pinTextBlock, @NonNull TextView pinTextHint,
      @NonNull LinearLayout welcomeContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.keyboard = keyboard;
    this.pinCodeCancel = pinCodeCancel;
    this.pinTextBlock = pinTextBlock;
    this.pinTextHint = pinTextHint;
    this.welcomeContainer = welcomeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; adding happens below so the binding wraps the
    // inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pincode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the message: if both pin_code_cancel and pin_text_hint are absent, the break
    // at pin_code_cancel fires first and only that name is reported.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // Found as a plain View and handed to KeyboardBinding.bind; any exception from that call
      // propagates out of this method before the remaining ids below are looked up.
      View keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }
      KeyboardBinding binding_keyboard = KeyboardBinding.bind(keyboard);

      id = R.id.pin_code_cancel;
      TextView pinCodeCancel = rootView.findViewById(id);
      if (pinCodeCancel == null) {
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

      // The root cast requires a RelativeLayout top element; any other type throws
      // ClassCastException after all lookups have succeeded.
      return new PincodeBinding((RelativeLayout) rootView, avatar, binding_keyboard, pinCodeCancel,
          pinTextBlock, pinTextHint, welcomeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
