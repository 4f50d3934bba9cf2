/*
 * Binds the five child views of the fragment_success layout, whose root is a ConstraintLayout: a
 * close image, a done button, an icon, a message and a title. inflate creates the layout and hands
 * the root to bind, which checks that each view exists before building the object and otherwise
 * throws, naming the missing id.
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

public final class FragmentSuccessBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeButtonSuccessFragment;

  public final AppCompatButton doneButtonSuccessFragment;

  public final ImageView successIcon;

  public final TextView successMessage;

  public final TextView titleSuccessFragment;

  /**
   * Private; only bind constructs instances, so every field is non-null.
   */
  private FragmentSuccessBinding(ConstraintLayout rootView, ImageView closeButtonSuccessFragment,
      AppCompatButton doneButtonSuccessFragment, ImageView successIcon, TextView successMessage,
      TextView titleSuccessFragment) {
    this.rootView = rootView;
    this.closeButtonSuccessFragment = closeButtonSuccessFragment;
    this.doneButtonSuccessFragment = doneButtonSuccessFragment;
    this.successIcon = successIcon;
    this.successMessage = successMessage;
    this.titleSuccessFragment = titleSuccessFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional addView below keeps the return value the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and reaches the throw, using whichever id was assigned last.
    missingId: {
      id = R.id.closeButtonSuccessFragment;
      ImageView closeButtonSuccessFragment = rootView.findViewById(id);
      if (closeButtonSuccessFragment == null) {
        break missingId;
      }

      id = R.id.doneButtonSuccessFragment;
      AppCompatButton doneButtonSuccessFragment = rootView.findViewById(id);
      if (doneButtonSuccessFragment == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.successMessage;
      TextView successMessage = rootView.findViewById(id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.titleSuccessFragment;
      TextView titleSuccessFragment = rootView.findViewById(id);
      if (titleSuccessFragment == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentSuccessBinding((ConstraintLayout) rootView, closeButtonSuccessFragment,
          doneButtonSuccessFragment, successIcon, successMessage, titleSuccessFragment);
    }
    // Example: a layout without successIcon stops at that lookup, and the message names
    // successIcon; successMessage and titleSuccessFragment are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
