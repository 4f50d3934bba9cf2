/*
 * Wraps the subcategory_header_old layout, exposing its arrow, divider and header name as typed
 * fields. inflate loads the layout and delegates to bind. bind resolves each child by ID in turn
 * and throws on the first one absent, naming that ID. The layout's root must be a RelativeLayout,
 * which getRoot returns.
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

public final class SubcategoryHeaderOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerName;

  private SubcategoryHeaderOldBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull View divider, @NonNull TextView headerName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.divider = divider;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryHeaderOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryHeaderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the layout root.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.subcategory_header_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryHeaderOldBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // The divider ID comes from the com.warkiz.widget R class rather than this app's R. The
      // layout's divider view must carry that library's resource ID or the lookup fails.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      // The root is cast only after the arrow, divider and header name are all found. A root of
      // another type therefore fails with ClassCastException, not with the missing-view message.
      return new SubcategoryHeaderOldBinding((RelativeLayout) rootView, arrow, divider, headerName);
    }
    // id holds whichever ID was tried last, so if only header_name is absent, the message reports
    // header_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
