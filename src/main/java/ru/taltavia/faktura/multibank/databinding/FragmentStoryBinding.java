/*
 * Gives typed access to the views of the fragment_story layout, so callers use public fields
 * instead of searching by id themselves. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up eleven children by id in a fixed order,
 * reuses the root itself as storyScreen, and calls the private constructor only when every lookup
 * succeeds. The first lookup that returns null makes bind throw a NullPointerException naming that
 * view's resource id, so a layout that no longer matches this class fails when it is bound rather
 * than when a field is first used.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentStoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HideEmptyTextView link;

  @NonNull
  public final View reverse;

  @NonNull
  public final View skip;

  @NonNull
  public final StoriesProgressView stories;

  @NonNull
  public final ImageView storyGradient;

  /**
   * Same object as rootView, exposed under its layout name; bind fills it by casting the root
   * rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout storyScreen;

  @NonNull
  public final HideEmptyTextView text;

  @NonNull
  public final HideEmptyTextView title;

  private FragmentStoryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull ImageButton closeButton, @NonNull LinearLayout content, @NonNull ImageView image,
      @NonNull HideEmptyTextView link, @NonNull View reverse, @NonNull View skip,
      @NonNull StoriesProgressView stories, @NonNull ImageView storyGradient,
      @NonNull ConstraintLayout storyScreen, @NonNull HideEmptyTextView text,
      @NonNull HideEmptyTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.closeButton = closeButton;
    this.content = content;
    this.image = image;
    this.link = link;
    this.reverse = reverse;
    this.skip = skip;
    this.stories = stories;
    this.storyGradient = storyGradient;
    this.storyScreen = storyScreen;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes are dropped and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater create layout params
    // that match the parent type, while the branch below does the attaching. When attachToParent
    // is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // break missingId jumps past the return to the throw below, with id still holding the failed
    // lookup. A full pass returns from inside the block, so the throw is reached only on failure.
    missingId: {
      id = R.id.button;
      AppCompatButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      HideEmptyTextView link = rootView.findViewById(id);
      if (link == null) {
        break missingId;
      }

      id = R.id.reverse;
      View reverse = rootView.findViewById(id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.skip;
      View skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.stories;
      StoriesProgressView stories = rootView.findViewById(id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.storyGradient;
      ImageView storyGradient = rootView.findViewById(id);
      if (storyGradient == null) {
        break missingId;
      }

      // The root itself fills this field, so there is no lookup. The cast runs before text and
      // title are searched, so a root of the wrong type fails here even when those two views are
      // also absent.
      ConstraintLayout storyScreen = (ConstraintLayout) rootView;

      id = R.id.text;
      HideEmptyTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.R.id.title;
      HideEmptyTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentStoryBinding((ConstraintLayout) rootView, button, closeButton, content,
          image, link, reverse, skip, stories, storyGradient, storyScreen, text, title);
    }
    // getResourceName renders the id in package:type/entry form, for example ending in
    // id/closeButton when that button is absent. An id these resources do not know makes it throw
    // Resources.NotFoundException instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
