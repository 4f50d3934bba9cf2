/*
 * Binds the plus_to_close_toolbar layout, which is a single ImageView with no children. inflate
 * builds it detached and optionally adds it to a parent, and bind only wraps the root, so
 * getRoot() is the sole way to reach the view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PlusToCloseToolbarBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PlusToCloseToolbarBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusToCloseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusToCloseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plus_to_close_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusToCloseToolbarBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast to ImageView without error and produce a binding
    // holding null; a root that is not an ImageView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlusToCloseToolbarBinding((ImageView) rootView);
  }
}
