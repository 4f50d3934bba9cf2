/*
 * Wraps the subcategory_header layout so callers reach its four child views through typed fields
 * instead of repeated lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind looks up the arrow, both dividers and the name by ID and builds the instance. bind
 * can also be called directly on a view that is already inflated, and the instance only holds
 * references.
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

/**
 * Every field is final and set once by the private constructor, so every instance comes out of
 * bind, and each field is non-null once bind returns.
 */
public final class SubcategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView subCategoryHeaderArrow;

  @NonNull
  public final View subCategoryHeaderDivider;

  @NonNull
  public final TextView subCategoryHeaderName;

  @NonNull
  public final View topDivider;

  private SubcategoryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView subCategoryHeaderArrow, @NonNull View subCategoryHeaderDivider,
      @NonNull TextView subCategoryHeaderName, @NonNull View topDivider) {
    this.rootView = rootView;
    this.subCategoryHeaderArrow = subCategoryHeaderArrow;
    this.subCategoryHeaderDivider = subCategoryHeaderDivider;
    this.subCategoryHeaderName = subCategoryHeaderName;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the root is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout root rather than the
    // parent, which is what bind expects. parent must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.subcategory_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryHeaderBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      id = R.id.subCategoryHeaderArrow;
      ImageView subCategoryHeaderArrow = rootView.findViewById(id);
      if (subCategoryHeaderArrow == null) {
        break missingId;
      }

      id = R.id.subCategoryHeaderDivider;
      View subCategoryHeaderDivider = rootView.findViewById(id);
      if (subCategoryHeaderDivider == null) {
        break missingId;
      }

      id = R.id.subCategoryHeaderName;
      TextView subCategoryHeaderName = rootView.findViewById(id);
      if (subCategoryHeaderName == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new SubcategoryHeaderBinding((RelativeLayout) rootView, subCategoryHeaderArrow,
          subCategoryHeaderDivider, subCategoryHeaderName, topDivider);
    }
    // id still holds the last ID tried, so the message names the first child not found. For
    // example, with the arrow and divider present but no name view, it reports
    // R.id.subCategoryHeaderName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
