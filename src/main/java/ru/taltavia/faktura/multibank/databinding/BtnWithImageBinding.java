/*
 * Holds typed references to the root frame, image and text of one inflated btn_with_image layout.
 * Both inflate overloads end in bind, which casts the root, finds each child by id in order and
 * either builds the holder or throws naming the first id not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class BtnWithImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself acts as the button, so bind casts it instead of searching for it.
   */
  @NonNull
  public final FrameLayout btnWithImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private BtnWithImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnWithImage,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnWithImage = btnWithImage;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.btn_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnWithImageBinding bind(@NonNull View rootView) {
    FrameLayout btnWithImage = (FrameLayout) rootView;

    int id;
    // Each failed lookup breaks to the one error path, where id still holds the id that was
    // missing.
    missingId: {
      id = com.airbnb.lottie.R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new BtnWithImageBinding((FrameLayout) rootView, btnWithImage, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
