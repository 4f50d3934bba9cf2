/*
 * Binds the dialog_choose layout, a selection dialog with a back arrow, a title, an icon and a
 * RecyclerView of choices under a RelativeLayout root. Both inflate paths delegate to bind, which
 * checks the four children in order and stores them with the root. The binding holds only view
 * references; the list's adapter and any click handling are set by the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chooseDialogBackArrow;

  @NonNull
  public final RecyclerView chooseDialogList;

  @NonNull
  public final TextView chooseDialogTitle;

  @NonNull
  public final ImageView fpsIcon;

  private DialogChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chooseDialogBackArrow, @NonNull RecyclerView chooseDialogList,
      @NonNull TextView chooseDialogTitle, @NonNull ImageView fpsIcon) {
    this.rootView = rootView;
    this.chooseDialogBackArrow = chooseDialogBackArrow;
    this.chooseDialogList = chooseDialogList;
    this.chooseDialogTitle = chooseDialogTitle;
    this.fpsIcon = fpsIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; attaching with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.dialog_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that view's id, so the throw below can report which one was
    // missing.
    int id;
    missingId: {
      // Children are checked in field order; if both the back arrow and fpsIcon are absent, only
      // chooseDialogBackArrow is reported.
      id = R.id.chooseDialogBackArrow;
      ImageView chooseDialogBackArrow = rootView.findViewById(id);
      if (chooseDialogBackArrow == null) {
        break missingId;
      }

      id = R.id.chooseDialogList;
      RecyclerView chooseDialogList = rootView.findViewById(id);
      if (chooseDialogList == null) {
        break missingId;
      }

      id = R.id.chooseDialogTitle;
      TextView chooseDialogTitle = rootView.findViewById(id);
      if (chooseDialogTitle == null) {
        break missingId;
      }

      id = R.id.fpsIcon;
      ImageView fpsIcon = rootView.findViewById(id);
      if (fpsIcon == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException for any other root type,
      // after all four children were found.
      return new DialogChooseBinding((RelativeLayout) rootView, chooseDialogBackArrow,
          chooseDialogList, chooseDialogTitle, fpsIcon);
    }
    // getResourceName turns the failing id into its full name for the message and throws its own
    // exception if the id is unknown.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
