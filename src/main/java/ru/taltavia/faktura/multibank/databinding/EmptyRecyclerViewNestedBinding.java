/*
 * Binds the empty_recycler_view_nested layout, which is a FrameLayout root plus one descendant
 * found by the content id. getRoot and recyclerContainer both expose that root. The inflate
 * overloads create the view tree and pass it to bind, and bind also accepts a view inflated
 * elsewhere.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyRecyclerViewNestedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final FrameLayout recyclerContainer;

  private EmptyRecyclerViewNestedBinding(@NonNull FrameLayout rootView, @NonNull View content,
      @NonNull FrameLayout recyclerContainer) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerContainer = recyclerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRecyclerViewNestedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to build layout params from, and
    // the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRecyclerViewNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_recycler_view_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRecyclerViewNestedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root doubles as recyclerContainer. This cast and the one in the return throw
      // ClassCastException if rootView is not a FrameLayout, but only after the content lookup has
      // succeeded.
      FrameLayout recyclerContainer = (FrameLayout) rootView;

      return new EmptyRecyclerViewNestedBinding((FrameLayout) rootView, content, recyclerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
