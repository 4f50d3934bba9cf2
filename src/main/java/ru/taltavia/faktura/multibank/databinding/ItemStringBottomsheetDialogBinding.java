/*
 * Binds item_string_bottomsheet_dialog, a RelativeLayout root holding a divider view and a name
 * text view. The containerStringItemBottomSheet field is the root itself, so it and getRoot return
 * the same object. Both inflate overloads end in bind, which checks the two children in order and
 * throws NullPointerException naming the first one absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemStringBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; changing one field's view changes what the other sees.
   */
  @NonNull
  public final RelativeLayout containerStringItemBottomSheet;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View dividerStringItemBottomSheet;

  @NonNull
  public final TextView nameStringItemBottomSheet;

  private ItemStringBottomsheetDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerStringItemBottomSheet,
      @NonNull View dividerStringItemBottomSheet, @NonNull TextView nameStringItemBottomSheet) {
    this.rootView = rootView;
    this.containerStringItemBottomSheet = containerStringItemBottomSheet;
    this.dividerStringItemBottomSheet = dividerStringItemBottomSheet;
    this.nameStringItemBottomSheet = nameStringItemBottomSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root is returned; attaching with attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_string_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringBottomsheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, not a looked-up child, so it needs no null check. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout containerStringItemBottomSheet = (RelativeLayout) rootView;
      // Checks run divider first, then name; if both were absent, only
      // dividerStringItemBottomSheet would be named in the exception.
      View dividerStringItemBottomSheet = rootView.findViewById(R.id.dividerStringItemBottomSheet);
      if (dividerStringItemBottomSheet == null) {
        id = R.id.dividerStringItemBottomSheet;
        break missingId;
      }
      TextView nameStringItemBottomSheet = rootView.findViewById(R.id.nameStringItemBottomSheet);
      if (nameStringItemBottomSheet == null) {
        id = R.id.nameStringItemBottomSheet;
        break missingId;
      }
      // Reached only when both children were found; the root is passed twice, once as rootView and
      // once as the container.
      return new ItemStringBottomsheetDialogBinding((RelativeLayout) rootView,
          containerStringItemBottomSheet, dividerStringItemBottomSheet, nameStringItemBottomSheet);
    }
    // id holds the first missing child's ID, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
