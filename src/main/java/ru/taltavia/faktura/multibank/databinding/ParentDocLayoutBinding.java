/*
 * Binds the parent_doc_layout view tree, a FrameLayout root with three ImageViews and two
 * TextViews, to final fields. inflate builds the tree and calls bind. bind checks answered,
 * attach, date, image and title in that order and throws a NullPointerException naming the first
 * ID it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ParentDocLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageView attach;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ParentDocLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView answered,
      @NonNull ImageView attach, @NonNull TextView date, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.attach = attach;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent before bind runs, so a failed lookup leaves the
    // view attached.
    View root = inflater.inflate(R.layout.parent_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentDocLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.attach;
      ImageView attach = rootView.findViewById(id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // image is found through com.airbnb.lottie's ID constant rather than this module's, so the
      // layout's ImageView must use that image ID.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // title uses the ru.taltavia.faktura R class rather than this module's R; renaming the ID in the
      // layout has to keep it resolvable there.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all five lookups pass; a root of another
      // type gets past every ID check and then throws ClassCastException.
      return new ParentDocLayoutBinding((FrameLayout) rootView, answered, attach, date, image,
          title);
    }
    // getResourceName resolves whichever constant id last held, including ones from the other
    // packages, so the message shows that ID's own package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
