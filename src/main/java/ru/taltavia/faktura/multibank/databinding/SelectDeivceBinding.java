/*
 * Inflates select_deivce and binds its RelativeLayout root to a RadioButton, a container
 * RelativeLayout, two ImageViews, a divider View, a TextView and two HideEmptyTextViews. tagDevice
 * is the root itself, cast in bind, so it and getRoot() return the same object. Every other field
 * comes from an ID lookup. bind checks the lookups in order and throws a NullPointerException
 * naming the first ID that is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class SelectDeivceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton check;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView deviceType;

  @NonNull
  public final View divider;

  /**
   * Not looked up by ID: it holds the same RelativeLayout instance as rootView.
   */
  @NonNull
  public final RelativeLayout tagDevice;

  @NonNull
  public final TextView text1;

  @NonNull
  public final HideEmptyTextView text2;

  @NonNull
  public final HideEmptyTextView text3;

  private SelectDeivceBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton check,
      @NonNull RelativeLayout container, @NonNull ImageView deleteBtn,
      @NonNull ImageView deviceType, @NonNull View divider, @NonNull RelativeLayout tagDevice,
      @NonNull TextView text1, @NonNull HideEmptyTextView text2, @NonNull HideEmptyTextView text3) {
    this.rootView = rootView;
    this.check = check;
    this.container = container;
    this.deleteBtn = deleteBtn;
    this.deviceType = deviceType;
    this.divider = divider;
    this.tagDevice = tagDevice;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeivceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDeivceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.select_deivce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeivceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      RadioButton check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.device_type;
      ImageView deviceType = rootView.findViewById(id);
      if (deviceType == null) {
        break missingId;
      }

      // This ID constant comes from com.warkiz.widget's R class. findViewById finds the view only
      // if that value equals the ID given to the divider in this layout.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException only after check through divider have all been found.
      RelativeLayout tagDevice = (RelativeLayout) rootView;

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      // text2 and text3 are typed HideEmptyTextView, so a plain TextView under these IDs throws
      // ClassCastException at assignment instead of the missing-ID error.
      HideEmptyTextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      HideEmptyTextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      return new SelectDeivceBinding((RelativeLayout) rootView, check, container, deleteBtn,
          deviceType, divider, tagDevice, text1, text2, text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
