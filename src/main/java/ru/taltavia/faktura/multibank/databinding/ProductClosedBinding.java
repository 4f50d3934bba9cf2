/*
 * Binds the product_closed layout, exposing its LinearLayout root plus a status icon and a status
 * text. bind looks the two children up in that order and throws on the first one missing.
 * Otherwise it hands all three views to the private constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ProductClosedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  private ProductClosedBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if requested, needs it non-null.
    View root = inflater.inflate(R.layout.product_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductClosedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Unlike statusText, this id comes from ru.taltavia.faktura.vitabank.R, so the layout must
      // define an id with the same numeric value for the lookup to match.
      ImageView statusIcon = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.status_icon);
      if (statusIcon == null) {
        // Each failure path sets id just before breaking, so it names the view that was missing
        // when the throw runs.
        id = ru.taltavia.faktura.vitabank.R.id.status_icon;
        break missingId;
      }

      TextView statusText = rootView.findViewById(R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed.
      return new ProductClosedBinding((LinearLayout) rootView, statusIcon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
