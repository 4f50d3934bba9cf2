/*
 * Binds the map_search_list layout, exposing its content list, empty views, progress layout and
 * bar, repeat button and search hint as typed fields. inflate creates the tree and delegates to
 * bind. bind resolves the eight children in a fixed order, stops at the first missing one and
 * reports it by resource name, and otherwise wraps the root RelativeLayout together with them. An
 * instance holds no state beyond these view references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class MapSearchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView content;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  /**
   * progress is a RelativeLayout container, distinct from the ProgressBar in progressBar; the two
   * have different types, so code setting progress values must use progressBar.
   */
  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton repeatButton;

  @NonNull
  public final LinearLayout searchHint;

  private MapSearchListBinding(@NonNull RelativeLayout rootView, @NonNull ListView content,
      @NonNull LinearLayout empty, @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton repeatButton, @NonNull LinearLayout searchHint) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.progress = progress;
    this.progressBar = progressBar;
    this.repeatButton = repeatButton;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.map_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // findViewById casts to the assigned type, so a view with this ID but of another class
      // throws ClassCastException instead of reaching the null check.
      ListView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // The same R.id.progress that MapPanelBinding binds as a ProgressBar must here resolve to a
      // RelativeLayout in this layout.
      id = R.id.progress;
      RelativeLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.search_hint;
      LinearLayout searchHint = rootView.findViewById(id);
      if (searchHint == null) {
        break missingId;
      }

      return new MapSearchListBinding((RelativeLayout) rootView, content, empty, emptyImg,
          emptyText, progress, progressBar, repeatButton, searchHint);
    }
    // Reached only after a break, with id still holding the ID whose lookup returned null; the
    // message reads "Missing required view with ID: " followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
