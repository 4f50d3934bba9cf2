/*
 * Wraps the text_with_padding layout, whose root is itself the HideEmptyTextView it exposes.
 * inflate loads the layout and bind casts the root, so text and getRoot() are the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class TextWithPaddingBinding implements ViewBinding {
  @NonNull
  private final HideEmptyTextView rootView;

  @NonNull
  public final HideEmptyTextView text;

  private TextWithPaddingBinding(@NonNull HideEmptyTextView rootView,
      @NonNull HideEmptyTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public HideEmptyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.text_with_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWithPaddingBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave null fields, so a null root is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and the root are one view; any root that is not a HideEmptyTextView throws
    // ClassCastException.
    HideEmptyTextView text = (HideEmptyTextView) rootView;

    return new TextWithPaddingBinding((HideEmptyTextView) rootView, text);
  }
}
