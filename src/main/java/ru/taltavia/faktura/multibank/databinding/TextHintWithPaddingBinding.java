/*
 * Wraps the text_hint_with_padding layout, whose root is a single HideEmptyTextView with no
 * children to look up. inflate loads the layout and bind casts its root, exposing it both as
 * getRoot() and as text.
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

public final class TextHintWithPaddingBinding implements ViewBinding {
  @NonNull
  private final HideEmptyTextView rootView;

  @NonNull
  public final HideEmptyTextView text;

  private TextHintWithPaddingBinding(@NonNull HideEmptyTextView rootView,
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
  public static TextHintWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextHintWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. The inflater never attaches, so bind gets
    // the text view itself.
    View root = inflater.inflate(R.layout.text_hint_with_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextHintWithPaddingBinding bind(@NonNull View rootView) {
    // No lookup runs before the cast, and casting null succeeds. Without this check a null root
    // would give a binding whose fields are null, so the check fails early with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the root itself. A root of any other class throws ClassCastException here.
    HideEmptyTextView text = (HideEmptyTextView) rootView;

    return new TextHintWithPaddingBinding((HideEmptyTextView) rootView, text);
  }
}
