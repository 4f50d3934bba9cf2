/*
 * Binds the fragment_fingerprint layout: a RelativeLayout root with two TextViews, a
 * FingerprintView and an ImageView. inflate hands the root to bind, which finds desc, fingerprint,
 * fingerprint_hint and image_cansel in that order and constructs the binding only when all four
 * exist.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;

public final class FragmentFingerprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * Typed as the app's own FingerprintView, so the view under this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final FingerprintView fingerprint;

  @NonNull
  public final TextView fingerprintHint;

  @NonNull
  public final ImageView imageCansel;

  private FragmentFingerprintBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull FingerprintView fingerprint, @NonNull TextView fingerprintHint,
      @NonNull ImageView imageCansel) {
    this.rootView = rootView;
    this.desc = desc;
    this.fingerprint = fingerprint;
    this.fingerprintHint = fingerprintHint;
    this.imageCansel = imageCansel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_fingerprint, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFingerprintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed; an absent
    // fingerprint view leaves id at R.id.fingerprint, and the hint and cancel image go unchecked.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fingerprint;
      FingerprintView fingerprint = rootView.findViewById(id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.fingerprint_hint;
      TextView fingerprintHint = rootView.findViewById(id);
      if (fingerprintHint == null) {
        break missingId;
      }

      id = R.id.image_cansel;
      ImageView imageCansel = rootView.findViewById(id);
      if (imageCansel == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new FragmentFingerprintBinding((RelativeLayout) rootView, desc, fingerprint,
          fingerprintHint, imageCansel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
