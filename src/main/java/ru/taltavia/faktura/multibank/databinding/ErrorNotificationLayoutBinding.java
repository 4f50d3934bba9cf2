/*
 * Binds the error_notification_layout layout: a ConstraintLayout root with an image and two
 * HideEmptyTextView children. The inflate overloads create the view tree and pass it to bind. bind
 * finds the three children by id in order and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ErrorNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Both text fields are typed as HideEmptyTextView, so findViewById casts the found view to that
   * class. A different view type carrying the id throws ClassCastException.
   */
  @NonNull
  public final HideEmptyTextView informText;

  @NonNull
  public final HideEmptyTextView informTitle;

  private ErrorNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull HideEmptyTextView informText,
      @NonNull HideEmptyTextView informTitle) {
    this.rootView = rootView;
    this.image = image;
    this.informText = informText;
    this.informTitle = informTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. The
    // addView call below attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.error_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorNotificationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // This id constant comes from the Lottie library's R class rather than the app's R. The
      // image view in this layout must therefore carry the id held by that constant.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inform_text;
      HideEmptyTextView informText = rootView.findViewById(id);
      if (informText == null) {
        break missingId;
      }

      id = R.id.inform_title;
      HideEmptyTextView informTitle = rootView.findViewById(id);
      if (informTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups have succeeded.
      return new ErrorNotificationLayoutBinding((ConstraintLayout) rootView, image, informText,
          informTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
