/*
 * Binds the item_sbp_settings_bottom_sheet layout, a ConstraintLayout root holding one
 * RobotoTextView title, to typed fields. Both inflate methods inflate the layout and hand the root
 * to bind. bind throws a NullPointerException naming the id if the title is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class ItemSbpSettingsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobotoTextView title;

  private ItemSbpSettingsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobotoTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the root itself is returned. attachToParent then adds
    // it explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sbp_settings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpSettingsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title id comes from ru.taltavia.faktura.R, not this package's R, so the layout must use
      // that same id for the lookup to succeed.
      id = ru.taltavia.faktura.R.id.title;
      RobotoTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after the lookup; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemSbpSettingsBottomSheetBinding((ConstraintLayout) rootView, title);
    }
    // Builds the message from the full resource name of the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
