/*
 * Holds the single required ImageView of a ConstraintLayout item layout. Both inflate overloads
 * finish in bind, which looks the icon up and either builds the holder or throws with the icon's
 * resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DocumentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docIcon;

  private DocumentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docIcon) {
    this.rootView = rootView;
    this.docIcon = docIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and attached by hand only when attachToParent is true, so that
   * case needs a non-null parent.
   */
  @NonNull
  public static DocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view, a failed lookup always reports doc_icon; a found icon under a
   * root that is not a ConstraintLayout throws ClassCastException at the cast instead.
   */
  @NonNull
  public static DocumentItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.doc_icon;
      ImageView docIcon = rootView.findViewById(id);
      if (docIcon == null) {
        break missingId;
      }

      return new DocumentItemLayoutBinding((ConstraintLayout) rootView, docIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
