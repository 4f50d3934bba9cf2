/*
 * Binds the main_blocks_view layout by inflating its content directly into a caller-supplied
 * parent, which then becomes the binding's root. The only child reference kept is the blocks_view
 * LinearLayout, found by bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

public final class MainBlocksViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout blocksView;

  private MainBlocksViewBinding(@NonNull View rootView, @NonNull LinearLayout blocksView) {
    this.rootView = rootView;
    this.blocksView = blocksView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike a detached inflate, this always needs a parent, since the layout's views are added into
   * it and no separate root is created.
   */
  @NonNull
  public static MainBlocksViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before inflation is
    // attempted.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the inflated views become
    // children of parent.
    inflater.inflate(R.layout.main_blocks_view, parent);
    // Binding to parent rather than to the return value keeps parent as the root and searches its
    // whole subtree for blocks_view.
    return bind(parent);
  }

  @NonNull
  public static MainBlocksViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blocks_view;
      LinearLayout blocksView = rootView.findViewById(id);
      if (blocksView == null) {
        break missingId;
      }

      // No cast is applied, so any View can serve as the root as long as it contains blocks_view.
      return new MainBlocksViewBinding(rootView, blocksView);
    }
    // id is blocks_view here, the only ID that is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
