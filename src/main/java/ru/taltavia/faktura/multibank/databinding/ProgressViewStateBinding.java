/*
 * Wraps the progress_view_state layout: inflate builds the view tree and passes it to bind, which
 * checks that the progress bar is present and stores typed references that callers read through
 * public final fields. The root RelativeLayout is also the progress field, so both refer to the
 * same view.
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

public final class ProgressViewStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressViewStateBinding(@NonNull RelativeLayout rootView,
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
  public static ProgressViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new view rather than the parent, which bind needs.
    // Attaching is then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.progress_view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressViewStateBinding bind(@NonNull View rootView) {
    RelativeLayout progress = (RelativeLayout) rootView;

    ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    if (progressBar == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.progress_bar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ProgressViewStateBinding((RelativeLayout) rootView, progress, progressBar);
  }
}
