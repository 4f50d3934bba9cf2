/*
 * Binds the fragment_recycler layout: a RelativeLayout root holding one RecyclerView with id
 * content. bind finds that view and passes it to the private constructor; if it is absent, bind
 * throws a NullPointerException naming the id instead of returning a binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child this binding exposes; the caller must set its adapter and layout manager before
   * it shows items.
   */
  @NonNull
  public final RecyclerView content;

  private FragmentRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentRecyclerBinding((RelativeLayout) rootView, content);
    }
    // id can only be R.id.content here, as it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
