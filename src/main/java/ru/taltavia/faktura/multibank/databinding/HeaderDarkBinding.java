/*
 * Binds the header_dark layout, a LinearLayout root containing one TextView with the id
 * header_name. bind looks that view up and throws a NullPointerException naming the id if it is
 * absent; otherwise it wraps both views.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class HeaderDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerName;

  private HeaderDarkBinding(@NonNull LinearLayout rootView, @NonNull TextView headerName) {
    this.rootView = rootView;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, reaches bind. Attaching
    // is then done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDarkBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // With only one lookup, a break here can only mean header_name was not found in the root or
    // any of its descendants.
    missingId: {
      id = R.id.header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new HeaderDarkBinding((LinearLayout) rootView, headerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
