/*
 * Binds the string item chooser layout by inflating it into a required parent, which then acts as
 * the binding's root. bind looks up a ConstraintLayout container, two image views, a
 * HideEmptyTextView name and a text view for the chosen item name, in that order. It returns a
 * binding holding all five, or throws naming the first id that could not be found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class StringItemChooserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView decorativeSpinner;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final HideEmptyTextView name;

  @NonNull
  public final TextView selectStringItemNameChooser;

  private StringItemChooserBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView decorativeSpinner, @NonNull ImageView imageFrame,
      @NonNull HideEmptyTextView name, @NonNull TextView selectStringItemNameChooser) {
    this.rootView = rootView;
    this.container = container;
    this.decorativeSpinner = decorativeSpinner;
    this.imageFrame = imageFrame;
    this.name = name;
    this.selectStringItemNameChooser = selectStringItemNameChooser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StringItemChooserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, because the layout is
    // always attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; bind then runs on parent, so
    // getRoot returns the caller's view.
    inflater.inflate(R.layout.string_item_chooser, parent);
    return bind(parent);
  }

  @NonNull
  public static StringItemChooserBinding bind(@NonNull View rootView) {
    // id carries the id of the current lookup so that the code after the block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.decorative_spinner;
      ImageView decorativeSpinner = (ImageView) rootView.findViewById(id);
      if (decorativeSpinner == null) {
        break missingId;
      }
      id = R.id.image_frame;
      ImageView imageFrame = (ImageView) rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }
      id = ru.taltavia.faktura.vitabank.R.id.name;
      // A view found under this id that is not a HideEmptyTextView throws ClassCastException
      // instead of the missing-id exception.
      HideEmptyTextView name = (HideEmptyTextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      id = R.id.selectStringItemNameChooser;
      TextView selectStringItemNameChooser = (TextView) rootView.findViewById(id);
      if (selectStringItemNameChooser == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View may serve as the root.
      return new StringItemChooserBinding(rootView, container, decorativeSpinner, imageFrame, name,
          selectStringItemNameChooser);
    }
    // For example, if container and decorative_spinner resolve but image_frame does not, the
    // exception names R.id.image_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
