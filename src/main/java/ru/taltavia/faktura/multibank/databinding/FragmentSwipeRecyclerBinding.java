/*
 * Binds the fragment_swipe_recycler layout: a FrameLayout root holding a SwipeRefreshLayout and a
 * RecyclerView. bind looks up both by id and throws, naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSwipeRecyclerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SwipeRefreshLayout content;

  public final RecyclerView recycler;

  private FragmentSwipeRecyclerBinding(FrameLayout rootView, SwipeRefreshLayout content,
      RecyclerView recycler) {
    this.rootView = rootView;
    this.content = content;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_swipe_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      SwipeRefreshLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The recycler id comes from the vitabank package's R class, while content uses this
      // module's R.
      id = ru.taltavia.faktura.vitabank.R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // Cast fails with ClassCastException unless the layout root is a FrameLayout.
      return new FragmentSwipeRecyclerBinding((FrameLayout) rootView, content, recycler);
    }
    // Reached only by a break; id is R.id.content if the first lookup failed and the recycler id
    // otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
