/*
 * Binds the item_documents_to_sign_header layout, giving callers the title text and a status group
 * made of a LinearLayout container, an icon and a text. inflate creates the views and delegates to
 * bind, which resolves all four ids from the imported R class. It fails fast with a
 * NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemDocumentsToSignHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView signIconStatus;

  @NonNull
  public final LinearLayout signStatusContainer;

  @NonNull
  public final TextView signStatusText;

  @NonNull
  public final TextView titleHeader;

  private ItemDocumentsToSignHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView signIconStatus, @NonNull LinearLayout signStatusContainer,
      @NonNull TextView signStatusText, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.signIconStatus = signIconStatus;
    this.signStatusContainer = signStatusContainer;
    this.signStatusText = signStatusText;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentsToSignHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false; the
    // returned root has no parent and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentsToSignHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_documents_to_sign_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in the shared local before its lookup, so when control leaves the labeled
   * block, id names the view that failed. On success the method returns from inside the block and
   * the code after it never runs.
   */
  @NonNull
  public static ItemDocumentsToSignHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sign_icon_status;
      ImageView signIconStatus = rootView.findViewById(id);
      if (signIconStatus == null) {
        break missingId;
      }

      id = R.id.sign_status_container;
      LinearLayout signStatusContainer = rootView.findViewById(id);
      if (signStatusContainer == null) {
        break missingId;
      }

      id = R.id.sign_status_text;
      TextView signStatusText = rootView.findViewById(id);
      if (signStatusText == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = rootView.findViewById(id);
      if (titleHeader == null) {
        break missingId;
      }

      // All four views are non-null here. The cast to ConstraintLayout is not checked earlier and
      // throws ClassCastException if the root is some other view type.
      return new ItemDocumentsToSignHeaderBinding((ConstraintLayout) rootView, signIconStatus,
          signStatusContainer, signStatusText, titleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
