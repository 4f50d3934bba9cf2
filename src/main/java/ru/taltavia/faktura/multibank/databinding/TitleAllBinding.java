/*
 * Wraps the title_all layout, a RelativeLayout holding a title text and an all text. inflate loads
 * the layout and passes the root to bind. bind finds the all view and then the title view by ID,
 * throwing on the first one missing. It then casts the root.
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

public final class TitleAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView title;

  private TitleAllBinding(@NonNull RelativeLayout rootView, @NonNull TextView all,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.all = all;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the RelativeLayout root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.title_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleAllBinding bind(@NonNull View rootView) {
    // Find each required child; on the first one missing, fall through to report its ID.
    int id;
    missingId: {
      // all is resolved first. If both views are absent, the error names all, not title.
      id = R.id.all;
      TextView all = rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      // title resolves through the ru.taltavia.faktura R class rather than this app's R, so the
      // layout's title view must use that ID.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once both text views are found.
      return new TitleAllBinding((RelativeLayout) rootView, all, title);
    }
    // id holds the ID that failed, either R.id.all or the title ID from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
