/*
 * Binds the header_for_found_service layout, a FrameLayout root with two RobotoTextView children
 * looked up as all_btn_text and then all_header_text. inflate creates the tree and delegates to
 * bind. bind returns a binding only when both children exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class HeaderForFoundServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RobotoTextView allBtnText;

  @NonNull
  public final RobotoTextView allHeaderText;

  private HeaderForFoundServiceBinding(@NonNull FrameLayout rootView,
      @NonNull RobotoTextView allBtnText, @NonNull RobotoTextView allHeaderText) {
    this.rootView = rootView;
    this.allBtnText = allBtnText;
    this.allHeaderText = allHeaderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForFoundServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForFoundServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root; attaching is done afterwards by
    // addView.
    View root = inflater.inflate(R.layout.header_for_found_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForFoundServiceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.all_btn_text;
      // Assigning findViewById's result to RobotoTextView casts it, so a view of another type with
      // this id throws ClassCastException rather than taking the missing-view path.
      RobotoTextView allBtnText = rootView.findViewById(id);
      if (allBtnText == null) {
        break missingId;
      }

      // Checked only after all_btn_text was found, so if both views are missing the message names
      // all_btn_text.
      id = R.id.all_header_text;
      RobotoTextView allHeaderText = rootView.findViewById(id);
      if (allHeaderText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HeaderForFoundServiceBinding((FrameLayout) rootView, allBtnText, allHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
