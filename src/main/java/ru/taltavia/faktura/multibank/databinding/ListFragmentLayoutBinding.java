/*
 * Holds typed references to the views of the list_fragment_layout layout: an empty-list message
 * block with an image, a title and a text, a progress bar, a RecyclerView and a
 * SwipeRefreshLayout. Callers either use inflate, which inflates the layout and then calls bind,
 * or hand an already inflated root straight to bind. bind looks up each child by ID in a fixed
 * order and builds the holder only when every lookup succeeds; otherwise it throws, naming the
 * first ID it could not find. All fields are final and set once by the private constructor.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ListFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is typed ConstraintLayout because bind
   * casts the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyListMessage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HideEmptyTextView informText;

  @NonNull
  public final HideEmptyTextView informTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  /**
   * Private, so instances come only from bind, which reaches this call only after every child
   * lookup has returned non-null.
   */
  private ListFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyListMessage, @NonNull ImageView image,
      @NonNull HideEmptyTextView informText, @NonNull HideEmptyTextView informTitle,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshView) {
    this.rootView = rootView;
    this.emptyListMessage = emptyListMessage;
    this.image = image;
    this.informText = informText;
    this.informTitle = informTitle;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so a non-null parent only supplies LayoutParams
    // for the root and the explicit addView below does the attaching; when attachToParent is true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.list_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so reaching the
    // return means all seven children were found.
    missingId: {
      id = R.id.empty_list_message;
      ConstraintLayout emptyListMessage = rootView.findViewById(id);
      if (emptyListMessage == null) {
        break missingId;
      }

      // This ID is read from the com.airbnb.lottie R class, so the image view in the layout must
      // carry that library's resource ID.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inform_text;
      HideEmptyTextView informText = rootView.findViewById(id);
      if (informText == null) {
        break missingId;
      }

      id = R.id.inform_title;
      HideEmptyTextView informTitle = rootView.findViewById(id);
      if (informTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_view;
      SwipeRefreshLayout swipeRefreshView = rootView.findViewById(id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not a ConstraintLayout,
      // even when every child was found.
      return new ListFragmentLayoutBinding((ConstraintLayout) rootView, emptyListMessage, image,
          informText, informTitle, progressBar, recyclerView, swipeRefreshView);
    }
    // id still holds the ID of the lookup that failed, because each assignment comes before its
    // findViewById call; getResourceName turns that number into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
