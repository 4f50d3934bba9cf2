/*
 * Wraps the poi_item layout, whose root LinearLayout is the only view it exposes; inflate builds
 * the tree and bind checks and casts that root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PoiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PoiItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so layout params can be built; attachment happens below, and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what stops a null root; its message is
    // just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any LinearLayout or subclass is accepted since no children are looked up; a root of another
    // class throws ClassCastException.
    return new PoiItemBinding((LinearLayout) rootView);
  }
}
