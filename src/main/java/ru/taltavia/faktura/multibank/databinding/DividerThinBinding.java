/*
 * Wraps a divider layout that has no child views to look up, so bind only checks its argument and
 * stores the view as the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DividerThinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerThinBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerThinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent supplying layout params, then attaches when requested; a null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.divider_thin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerThinBinding bind(@NonNull View rootView) {
    // An explicit guard despite the @NonNull annotation, since the annotation alone does not stop
    // a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerThinBinding(rootView);
  }
}
