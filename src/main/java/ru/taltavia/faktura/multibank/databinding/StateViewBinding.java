/*
 * Binds the state view layout, which is inflated straight into a caller-supplied parent, so the
 * parent itself becomes the binding's root. Its fields hold two HideEmptyTextView labels, an
 * image, two linear containers and a name text view. The single inflate overload adds the layout's
 * views under parent and then runs bind on parent. bind resolves each child by id in a fixed order
 * and throws, naming the id, on the first one that is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class StateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HideEmptyTextView comment;

  @NonNull
  public final HideEmptyTextView dpState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final LinearLayout linearContainer2;

  @NonNull
  public final TextView name;

  private StateViewBinding(@NonNull View rootView, @NonNull HideEmptyTextView comment,
      @NonNull HideEmptyTextView dpState, @NonNull ImageView image,
      @NonNull LinearLayout linearContainer, @NonNull LinearLayout linearContainer2,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.comment = comment;
    this.dpState = dpState;
    this.image = image;
    this.linearContainer = linearContainer;
    this.linearContainer2 = linearContainer2;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required here because the inflated views have nowhere else to go; a null parent
    // throws with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and bind then searches
    // parent, so getRoot returns the caller's parent rather than a new view.
    inflater.inflate(R.layout.state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StateViewBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so that the code after the labeled block can turn it into
    // a resource name.
    int id;
    missingId: {
      id = R.id.comment;
      HideEmptyTextView comment = (HideEmptyTextView) rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }
      id = R.id.dp_state;
      HideEmptyTextView dpState = (HideEmptyTextView) rootView.findViewById(id);
      if (dpState == null) {
        break missingId;
      }
      id = com.airbnb.lottie.R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.linear_container;
      LinearLayout linearContainer = (LinearLayout) rootView.findViewById(id);
      if (linearContainer == null) {
        break missingId;
      }
      id = R.id.linear_container_2;
      LinearLayout linearContainer2 = (LinearLayout) rootView.findViewById(id);
      if (linearContainer2 == null) {
        break missingId;
      }
      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // rootView is stored as is, with no cast, so any View type can act as the root.
      return new StateViewBinding(rootView, comment, dpState, image, linearContainer,
          linearContainer2, name);
    }
    // Reached only when a lookup breaks out; e.g. if comment is present but dp_state is not, the
    // message names R.id.dp_state's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
