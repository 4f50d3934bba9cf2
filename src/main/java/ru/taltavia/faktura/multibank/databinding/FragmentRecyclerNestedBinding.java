/*
 * Binds the fragment_recycler_nested layout. Its root is itself the SwipeRefreshLayout exposed as
 * content, and it holds a RecyclerView found by id. inflate creates the tree and hands it to bind,
 * which needs only that one lookup.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerNestedBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecyclerNestedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout content, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recycler_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerNestedBinding bind(@NonNull View rootView) {
    // content is the root itself, not a child found by id, so content and getRoot() return the
    // same object. A root of any other type fails here with ClassCastException, before any lookup
    // runs.
    SwipeRefreshLayout content = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRecyclerNestedBinding((SwipeRefreshLayout) rootView, content, recyclerView);
    }
    // Reached only when R.id.recycler_view is not found under the root. getResourceName turns the
    // integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
