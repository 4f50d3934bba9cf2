/*
 * Binds a layout whose root is a single androidx.legacy Space view and has no child views to look
 * up. The inflate overloads create the layout from R.layout.space and pass the root to bind, which
 * only checks it for null and casts it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class SpaceBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private SpaceBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached Space with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false keeps the Space as the returned root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" on null input, even though the parameter is annotated
    // NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Space throws ClassCastException here.
    return new SpaceBinding((Space) rootView);
  }
}
