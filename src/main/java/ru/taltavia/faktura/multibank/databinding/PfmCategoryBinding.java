/*
 * Holds typed references to the views of the pfm_category layout, whose root is a RelativeLayout.
 * Both inflate overloads build the view tree detached, add it to a parent only on request, and
 * hand the root to bind. bind looks up each child by id and either returns a binding or throws
 * naming the first id it could not find. The root doubles as the container field, so container and
 * getRoot() return the same object.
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

public final class PfmCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView color;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View pfmDivider;

  @NonNull
  public final TextView pfmName;

  private PfmCategoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView color,
      @NonNull RelativeLayout container, @NonNull View pfmDivider, @NonNull TextView pfmName) {
    this.rootView = rootView;
    this.color = color;
    this.container = container;
    this.pfmDivider = pfmDivider;
    this.pfmName = pfmName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not resolved
   * against any parent, and the root stays detached until the caller adds it.
   */
  @NonNull
  public static PfmCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfmCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params while the call
    // still returns the inflated root rather than parent; when attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.pfm_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfmCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing id, so the
    // code after the block can report it.
    missingId: {
      id = R.id.color;
      ImageView color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      // The root itself is cast for the container field rather than looked up, so bind throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.pfm_divider;
      View pfmDivider = rootView.findViewById(id);
      if (pfmDivider == null) {
        break missingId;
      }

      id = R.id.pfm_name;
      TextView pfmName = rootView.findViewById(id);
      if (pfmName == null) {
        break missingId;
      }

      return new PfmCategoryBinding((RelativeLayout) rootView, color, container, pfmDivider,
          pfmName);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
