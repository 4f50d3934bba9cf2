/*
 * Binds the props_info layout: a FlexboxLayout root with a hint button image and a SumTextView
 * value. inflate creates the views and bind resolves both children by ID, throwing with the
 * missing view's resource name if either is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class PropsInfoBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView hintBtn;

  /**
   * Custom SumTextView from the app's ui.view package. The generic lookup in bind returns it
   * typed, so a view of another class under this ID fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final SumTextView value;

  private PropsInfoBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView hintBtn,
      @NonNull SumTextView value) {
    this.rootView = rootView;
    this.hintBtn = hintBtn;
    this.value = value;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.props_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsInfoBinding bind(@NonNull View rootView) {
    // Records the last ID tried: hint_btn first, then value, so the error below reports whichever
    // lookup failed first.
    int id;
    missingId: {
      id = R.id.hint_btn;
      ImageView hintBtn = rootView.findViewById(id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.value;
      SumTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FlexboxLayout.
      return new PropsInfoBinding((FlexboxLayout) rootView, hintBtn, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
