/*
 * Holds typed references to the close icon, title and RecyclerView of a bottom-sheet layout so
 * callers skip repeated lookups. Both inflate overloads end in bind, which checks each required
 * child in turn and either builds the holder or throws naming the first missing id. The root
 * ConstraintLayout is reachable both through getRoot and through containerDialogPfmCategories.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogStringItemBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIconDialogSelectItem;

  /**
   * Not found by id: bind stores the root view itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout containerDialogPfmCategories;

  @NonNull
  public final RecyclerView recyclerContainerDialogSelectItem;

  @NonNull
  public final TextView titleDialogSelectItem;

  private DialogStringItemBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIconDialogSelectItem,
      @NonNull ConstraintLayout containerDialogPfmCategories,
      @NonNull RecyclerView recyclerContainerDialogSelectItem,
      @NonNull TextView titleDialogSelectItem) {
    this.rootView = rootView;
    this.closeIconDialogSelectItem = closeIconDialogSelectItem;
    this.containerDialogPfmCategories = containerDialogPfmCategories;
    this.recyclerContainerDialogSelectItem = recyclerContainerDialogSelectItem;
    this.titleDialogSelectItem = titleDialogSelectItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStringItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached, with parent supplying only layout params, and added by
   * hand afterwards; a true attachToParent therefore needs a non-null parent or addView throws.
   */
  @NonNull
  public static DialogStringItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_string_item_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run close icon, recycler, then title, so with several views missing the message names
   * the close icon; a root that is not a ConstraintLayout fails with ClassCastException instead.
   */
  @NonNull
  public static DialogStringItemBottomsheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.closeIconDialogSelectItem;
      ImageView closeIconDialogSelectItem = rootView.findViewById(id);
      if (closeIconDialogSelectItem == null) {
        break missingId;
      }

      ConstraintLayout containerDialogPfmCategories = (ConstraintLayout) rootView;

      id = R.id.recyclerContainerDialogSelectItem;
      RecyclerView recyclerContainerDialogSelectItem = rootView.findViewById(id);
      if (recyclerContainerDialogSelectItem == null) {
        break missingId;
      }

      id = R.id.titleDialogSelectItem;
      TextView titleDialogSelectItem = rootView.findViewById(id);
      if (titleDialogSelectItem == null) {
        break missingId;
      }

      return new DialogStringItemBottomsheetBinding((ConstraintLayout) rootView,
          closeIconDialogSelectItem, containerDialogPfmCategories, recyclerContainerDialogSelectItem,
          titleDialogSelectItem);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
