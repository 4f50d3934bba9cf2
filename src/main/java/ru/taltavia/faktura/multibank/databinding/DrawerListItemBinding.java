/*
 * Holds typed references to an image, a text and a selection marker inside a RelativeLayout row.
 * bind checks the three ids in order and throws with the resource name of the first absent view;
 * both inflate overloads end in bind.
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

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView drawerImage;

  @NonNull
  public final TextView drawerText;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this id; only its presence is
   * checked.
   */
  @NonNull
  public final View selectedMark;

  private DrawerListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView drawerImage,
      @NonNull TextView drawerText, @NonNull View selectedMark) {
    this.rootView = rootView;
    this.drawerImage = drawerImage;
    this.drawerText = drawerText;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, parent lending only layout params, and added by hand when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      // These ids come from the ru.taltavia.faktura.vitabank R class rather than this module's R, so
      // the layout must declare those resource ids.
      id = ru.taltavia.faktura.vitabank.R.id.drawer_image;
      ImageView drawerImage = rootView.findViewById(id);
      if (drawerImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.drawer_text;
      TextView drawerText = rootView.findViewById(id);
      if (drawerText == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.selected_mark;
      View selectedMark = rootView.findViewById(id);
      if (selectedMark == null) {
        break missingId;
      }

      // Reached once all three lookups succeed; a root that is not a RelativeLayout still fails
      // here with ClassCastException.
      return new DrawerListItemBinding((RelativeLayout) rootView, drawerImage, drawerText,
          selectedMark);
    }
    // id keeps the value of the failed lookup, so with drawer_text absent the message carries that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
