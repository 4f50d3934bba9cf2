/*
 * Binds the fragment_recycler_for_lite layout, whose RelativeLayout root holds a
 * SwipeRefreshLayout named content and a RecyclerView. The one-argument inflate delegates to the
 * three-argument one, which inflates the tree detached, attaches it if asked and then calls bind.
 * bind resolves both views or throws.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerForLiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final RecyclerView recycler;

  private FragmentRecyclerForLiteBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout content, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.content = content;
    this.recycler = recycler;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerForLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without any layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerForLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recycler_for_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerForLiteBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first failure, so only one missing id is reported
    // even if both views are absent.
    int id;
    missingId: {
      id = R.id.content;
      SwipeRefreshLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // This id comes from ru.taltavia.faktura.vitabank.R, not this module's R, so renaming it there
      // breaks this lookup.
      id = ru.taltavia.faktura.vitabank.R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, for instance when
      // bind is given a view from another layout.
      return new FragmentRecyclerForLiteBinding((RelativeLayout) rootView, content, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
