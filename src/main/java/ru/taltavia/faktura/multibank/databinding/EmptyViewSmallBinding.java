/*
 * Binds the empty_view_small layout: a LinearLayout root, exposed again as empty, that contains an
 * image, a text view and an AppCompatButton. Both inflate overloads create the view tree and pass
 * it to bind. bind checks the children in a fixed order and builds the instance only when all
 * three are found. Otherwise it throws, and no binding object exists.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatButton repeatButton;

  private EmptyViewSmallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull AppCompatButton repeatButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view_small, parent, false);
    // The view is inflated with attachToRoot false and added here instead, so the parent still
    // supplies layout params when none is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind casts rootView to LinearLayout before any lookup, so a root of another type fails with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static EmptyViewSmallBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    LinearLayout empty = (LinearLayout) rootView;

    // id always holds the last id tried, so after a break it names the absent view. For example,
    // if empty_img and empty_text resolve but repeat_button does not, the message carries
    // repeat_button's resource name.
    int id;
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      return new EmptyViewSmallBinding((LinearLayout) rootView, empty, emptyImg, emptyText,
          repeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
