/*
 * Binds the fragment_recycler_with_fab layout: a CoordinatorLayout root holding a floating action
 * button, a SwipeRefreshLayout and a RecyclerView. inflate creates the tree without attaching it,
 * adds it to the parent only when asked, and passes it to bind. bind looks up btnNew, content and
 * recycler in that order and wraps them with the root once all three are found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerWithFabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnNew;

  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final RecyclerView recycler;

  private FragmentRecyclerWithFabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnNew, @NonNull SwipeRefreshLayout content,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.content = content;
    this.recycler = recycler;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerWithFabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerWithFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recycler_with_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerWithFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks out of the labelled block with id still set, so the code after
      // the block can name exactly which view is absent.
      id = R.id.btn_new;
      FloatingActionButton btnNew = rootView.findViewById(id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // recycler is resolved through ru.taltavia.faktura.vitabank.R; the other two ids come from this
      // module's R.
      id = ru.taltavia.faktura.vitabank.R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type throws ClassCastException here,
      // after all three lookups have succeeded.
      return new FragmentRecyclerWithFabBinding((CoordinatorLayout) rootView, btnNew, content,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
