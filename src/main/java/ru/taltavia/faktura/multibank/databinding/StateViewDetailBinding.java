/*
 * Binds the detailed state view, which is inflated into a required parent that then serves as the
 * root. The parent's subtree must contain comment, date and name text views and an image view.
 * inflate adds the layout to parent and calls bind on parent; bind looks the four ids up in order
 * and throws on the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class StateViewDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private StateViewDetailBinding(@NonNull View rootView, @NonNull TextView comment,
      @NonNull TextView date, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.comment = comment;
    this.date = date;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws with the message "parent" before inflation, since the layout is always
    // attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; bind searches from parent, which then becomes the
    // root that getRoot returns.
    inflater.inflate(R.layout.state_view_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static StateViewDetailBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id so that the failure path can report it.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = (TextView) rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }
      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }
      id = com.airbnb.lottie.R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast.
      return new StateViewDetailBinding(rootView, comment, date, image, name);
    }
    // For instance, with comment found but date missing, id is still R.id.date and its full name
    // goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
