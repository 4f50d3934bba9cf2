/*
 * Wraps the item_story card in typed references to three image views and a title text view under a
 * CardView root. Both inflate overloads end in bind. bind checks the children in the order
 * foreground, image, marker, title and throws NullPointerException naming the first missing ID.
 * The private constructor is reached only after every lookup succeeds.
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

/**
 * Holds the four views of one item_story card. Every ID comes from ru.taltavia.faktura.vitabank.R, not
 * the local R.
 */
public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView storyForeground;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final ImageView storyMarker;

  @NonNull
  public final TextView storyTitle;

  /**
   * Private, so a returned instance always has all four children found.
   */
  private ItemStoryBinding(@NonNull CardView rootView, @NonNull ImageView storyForeground,
      @NonNull ImageView storyImage, @NonNull ImageView storyMarker,
      @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.storyForeground = storyForeground;
    this.storyImage = storyImage;
    this.storyMarker = storyMarker;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from the local R, while bind looks its children up by IDs from
    // ru.taltavia.faktura.vitabank.R. Passing the parent supplies layout params only, and
    // attachToRoot stays false so the CardView root is returned.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    // With attachToParent true, parent must be non-null, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    // Assigned only before a break, so the code after the block always has the missing view's ID.
    int id;
    missingId: {
      // Lookup order fixes which ID is reported: if both story_image and story_title were absent,
      // only story_image would be named.
      ImageView storyForeground = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.story_foreground);
      if (storyForeground == null) {
        id = ru.taltavia.faktura.vitabank.R.id.story_foreground;
        break missingId;
      }
      ImageView storyImage = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.story_image);
      if (storyImage == null) {
        id = ru.taltavia.faktura.vitabank.R.id.story_image;
        break missingId;
      }
      ImageView storyMarker = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.story_marker);
      if (storyMarker == null) {
        id = ru.taltavia.faktura.vitabank.R.id.story_marker;
        break missingId;
      }
      TextView storyTitle = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.story_title);
      if (storyTitle == null) {
        id = ru.taltavia.faktura.vitabank.R.id.story_title;
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a CardView.
      return new ItemStoryBinding((CardView) rootView, storyForeground, storyImage, storyMarker,
          storyTitle);
    }
    // Resolves the missing view's numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
