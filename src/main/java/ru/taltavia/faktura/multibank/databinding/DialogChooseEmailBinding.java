/*
 * Binds the dialog_choose_email layout, a dialog that offers the user's own email or another
 * entered address through two radio buttons and a text input. bind treats the LinearLayout root as
 * the container, then finds the radio buttons and input views, and the constructor stores them
 * all. The binding keeps only these references; selection logic and input checks belong to the
 * caller.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;

public final class DialogChooseEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton fakeRadioBtn;

  @NonNull
  public final TextInputEditText otherEmail;

  @NonNull
  public final TextInputLayout otherEmailContainer;

  @NonNull
  public final RadioButton ownEmail;

  private DialogChooseEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RadioButton fakeRadioBtn,
      @NonNull TextInputEditText otherEmail, @NonNull TextInputLayout otherEmailContainer,
      @NonNull RadioButton ownEmail) {
    this.rootView = rootView;
    this.container = container;
    this.fakeRadioBtn = fakeRadioBtn;
    this.otherEmail = otherEmail;
    this.otherEmailContainer = otherEmailContainer;
    this.ownEmail = ownEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and its layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that a given parent still supplies layout params;
    // attachToParent true with no parent throws.
    View root = inflater.inflate(R.layout.dialog_choose_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseEmailBinding bind(@NonNull View rootView) {
    // container is the root itself, not a child found by id, so container and rootView refer to
    // the same object; a root that is not a LinearLayout throws ClassCastException here, before
    // any id check.
    LinearLayout container = (LinearLayout) rootView;

    // Holds the id of the view being looked up, so a break leaves the id of the first missing
    // view.
    int id;
    missingId: {
      id = R.id.fake_radio_btn;
      RadioButton fakeRadioBtn = rootView.findViewById(id);
      if (fakeRadioBtn == null) {
        break missingId;
      }

      // otherEmail is checked before its container, so if both are absent the message names
      // other_email.
      id = R.id.other_email;
      TextInputEditText otherEmail = rootView.findViewById(id);
      if (otherEmail == null) {
        break missingId;
      }

      id = R.id.other_email_container;
      TextInputLayout otherEmailContainer = rootView.findViewById(id);
      if (otherEmailContainer == null) {
        break missingId;
      }

      id = R.id.own_email;
      RadioButton ownEmail = rootView.findViewById(id);
      if (ownEmail == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; this cast cannot fail, since the
      // same cast already succeeded at the start of bind.
      return new DialogChooseEmailBinding((LinearLayout) rootView, container, fakeRadioBtn,
          otherEmail, otherEmailContainer, ownEmail);
    }
    // Only a break reaches here; the message shows the resource name of the id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
