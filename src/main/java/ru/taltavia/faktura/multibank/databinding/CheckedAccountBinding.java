/*
 * Binds the checked_account layout, a RelativeLayout with two text views and a radio button. bind
 * looks each child up in order and returns the holder, or throws a NullPointerException naming the
 * first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class CheckedAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leftBottom;

  @NonNull
  public final TextView leftTop;

  /**
   * Typed as RadioButton; a view of another class under this id makes the cast in bind throw
   * ClassCastException.
   */
  @NonNull
  public final RadioButton radioBtn;

  private CheckedAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView leftBottom,
      @NonNull TextView leftTop, @NonNull RadioButton radioBtn) {
    this.rootView = rootView;
    this.leftBottom = leftBottom;
    this.leftTop = leftTop;
    this.radioBtn = radioBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.checked_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two text ids come from another package's R class while radio_btn comes from this one;
      // findViewById compares only integer values inside this tree.
      id = ru.taltavia.faktura.vitabank.R.id.left_bottom;
      TextView leftBottom = (TextView) rootView.findViewById(id);
      if (leftBottom == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.left_top;
      TextView leftTop = (TextView) rootView.findViewById(id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      RadioButton radioBtn = (RadioButton) rootView.findViewById(id);
      if (radioBtn == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast to RelativeLayout is the last
      // check.
      return new CheckedAccountBinding((RelativeLayout) rootView, leftBottom, leftTop, radioBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
