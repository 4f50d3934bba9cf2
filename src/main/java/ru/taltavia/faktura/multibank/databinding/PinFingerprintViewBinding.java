/*
 * Binds the pin_fingerprint_view layout, whose only view is a FingerprintView root with no
 * children to look up. inflate builds it detached, optionally adds it to a parent, and bind wraps
 * the root, so rootView and fingerprint hold the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;

public final class PinFingerprintViewBinding implements ViewBinding {
  @NonNull
  private final FingerprintView rootView;

  /**
   * Same instance as rootView, exposed as a public field, while rootView is reached through
   * getRoot().
   */
  @NonNull
  public final FingerprintView fingerprint;

  private PinFingerprintViewBinding(@NonNull FingerprintView rootView,
      @NonNull FingerprintView fingerprint) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
  }

  @Override
  @NonNull
  public FingerprintView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFingerprintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinFingerprintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_fingerprint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinFingerprintViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a binding with null
    // fields; a root that is not a FingerprintView fails with ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FingerprintView fingerprint = (FingerprintView) rootView;

    return new PinFingerprintViewBinding((FingerprintView) rootView, fingerprint);
  }
}
