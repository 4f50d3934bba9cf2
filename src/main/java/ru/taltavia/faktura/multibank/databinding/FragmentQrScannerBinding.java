/*
 * Binds the fragment_qr_scanner layout, which needs only one child found by id, the
 * HideEmptyTextView error. parentRel is the RelativeLayout root itself, so it and getRoot return
 * the same object. A missing error view makes bind throw a NullPointerException carrying that id's
 * resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentQrScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HideEmptyTextView error;

  /**
   * Same object as rootView, assigned from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout parentRel;

  private FragmentQrScannerBinding(@NonNull RelativeLayout rootView, @NonNull HideEmptyTextView error,
      @NonNull RelativeLayout parentRel) {
    this.rootView = rootView;
    this.error = error;
    this.parentRel = parentRel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    // Only one id is ever checked, so the message below can only name error.
    int id;
    missingId: {
      id = R.id.error;
      HideEmptyTextView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      // No lookup: the root doubles as parentRel, and the cast throws ClassCastException for any
      // non-RelativeLayout root.
      RelativeLayout parentRel = (RelativeLayout) rootView;

      return new FragmentQrScannerBinding((RelativeLayout) rootView, error, parentRel);
    }
    // Reached only when error was not found; id is still R.id.error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
