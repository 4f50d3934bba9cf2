/*
 * Binds the five views of the fragment_final_photo_for_bank layout: a ConstraintLayout root
 * holding a button, two images and two texts. inflate creates the layout and passes its root to
 * bind. bind looks each view up in turn, stops at the first one absent, and otherwise builds the
 * object through the private constructor. Fields keep the found views for the binding's lifetime,
 * and getRoot returns the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentFinalPhotoForBankBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so bind accepts only a root of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton finalStateFotoButton;

  @NonNull
  public final ImageView finalStateFotoClose;

  @NonNull
  public final ImageView finalStateFotoImage;

  @NonNull
  public final TextView finalStateFotoText;

  @NonNull
  public final TextView finalStateFotoTitle;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private FragmentFinalPhotoForBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton finalStateFotoButton, @NonNull ImageView finalStateFotoClose,
      @NonNull ImageView finalStateFotoImage, @NonNull TextView finalStateFotoText,
      @NonNull TextView finalStateFotoTitle) {
    this.rootView = rootView;
    this.finalStateFotoButton = finalStateFotoButton;
    this.finalStateFotoClose = finalStateFotoClose;
    this.finalStateFotoImage = finalStateFotoImage;
    this.finalStateFotoText = finalStateFotoText;
    this.finalStateFotoTitle = finalStateFotoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only lends layout parameters, and adding to it is
    // left to the check below.
    View root = inflater.inflate(R.layout.fragment_final_photo_for_bank, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinalPhotoForBankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A lookup that finds nothing returns null and breaks out with id still set, so an id with no
    // matching view under this root is named in the exception; a layout lacking finalStateFotoText
    // stops the block there, and finalStateFotoTitle is never looked up.
    missingId: {
      // These ids come from ru.taltavia.faktura.vitabank.R while the layout comes from
      // ru.taltavia.faktura.multibank.R, so the views must be found under ids from that other R class.
      id = ru.taltavia.faktura.vitabank.R.id.finalStateFotoButton;
      AppCompatButton finalStateFotoButton = rootView.findViewById(id);
      if (finalStateFotoButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.finalStateFotoClose;
      ImageView finalStateFotoClose = rootView.findViewById(id);
      if (finalStateFotoClose == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.finalStateFotoImage;
      ImageView finalStateFotoImage = rootView.findViewById(id);
      if (finalStateFotoImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.finalStateFotoText;
      TextView finalStateFotoText = rootView.findViewById(id);
      if (finalStateFotoText == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.finalStateFotoTitle;
      TextView finalStateFotoTitle = rootView.findViewById(id);
      if (finalStateFotoTitle == null) {
        break missingId;
      }

      return new FragmentFinalPhotoForBankBinding((ConstraintLayout) rootView,
          finalStateFotoButton, finalStateFotoClose, finalStateFotoImage, finalStateFotoText,
          finalStateFotoTitle);
    }
    // getResourceName resolves the id through the root view's resources to build the text for the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
