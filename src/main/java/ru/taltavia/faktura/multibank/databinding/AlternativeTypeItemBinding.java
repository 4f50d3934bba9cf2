/*
 * Binds the alternative_type_item layout, a CardView root holding a description TextView and an
 * icon ImageView, to a typed holder. The inflate overloads build the tree and pass its root to
 * bind. bind looks both children up and either constructs the holder or throws a
 * NullPointerException naming the child it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class AlternativeTypeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView alternativeTypeDescribe;

  @NonNull
  public final ImageView alternativeTypeIcon;

  private AlternativeTypeItemBinding(@NonNull CardView rootView,
      @NonNull TextView alternativeTypeDescribe, @NonNull ImageView alternativeTypeIcon) {
    this.rootView = rootView;
    this.alternativeTypeDescribe = alternativeTypeDescribe;
    this.alternativeTypeIcon = alternativeTypeIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlternativeTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are created for the root, so its layout_ attributes from
    // the XML have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlternativeTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below when asked. A true
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.alternative_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlternativeTypeItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // Both ids come from the ru.taltavia.faktura.vitabank R class, not this module's.
      id = ru.taltavia.faktura.vitabank.R.id.alternative_type_describe;
      // If the description view is missing, the block is left before the icon is looked up, so
      // only the description's id is reported.
      TextView alternativeTypeDescribe = rootView.findViewById(id);
      if (alternativeTypeDescribe == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.alternative_type_icon;
      ImageView alternativeTypeIcon = rootView.findViewById(id);
      if (alternativeTypeIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a CardView.
      return new AlternativeTypeItemBinding((CardView) rootView, alternativeTypeDescribe,
          alternativeTypeIcon);
    }
    // For example, if the description is found but the icon is not, id holds the icon's id here,
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
