/*
 * Binds the header_for_subscription layout, a FrameLayout root holding an ImageView and a
 * RobotoTextView that are looked up as add_btn and then header_text. inflate creates the view tree
 * and passes it to bind. bind returns a binding when both are found; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class HeaderForSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final RobotoTextView headerText;

  private HeaderForSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView addBtn,
      @NonNull RobotoTextView headerText) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when asked, and it
    // needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.header_for_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForSubscriptionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // A break leaves id at the failed lookup; if add_btn is missing, header_text is never looked
    // up.
    missingId: {
      id = R.id.add_btn;
      // The result of findViewById is cast to ImageView on assignment, so a wrong view type under
      // add_btn throws ClassCastException instead of reaching the break.
      ImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.header_text;
      RobotoTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new HeaderForSubscriptionBinding((FrameLayout) rootView, addBtn, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
