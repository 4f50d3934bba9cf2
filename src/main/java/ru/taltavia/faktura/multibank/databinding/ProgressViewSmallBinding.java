/*
 * Binds the progress_view_small layout: a RelativeLayout root that contains a ProgressBar with id
 * progress_bar. bind casts the root, finds the bar, and returns a binding or throws naming the
 * missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ProgressViewSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressViewSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it is done below, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.progress_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressViewSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // progress is the root itself, so progress and getRoot() return one object; if the root is
      // not a RelativeLayout, the cast fails before any lookup.
      RelativeLayout progress = (RelativeLayout) rootView;

      // Only the root or its descendants can match; a null result sends control to the throw with
      // id set to R.id.progress_bar.
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      return new ProgressViewSmallBinding((RelativeLayout) rootView, progress, progressBar);
    }
    // For example, if the layout lacks the bar, the message ends in "id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
