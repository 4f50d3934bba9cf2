/*
 * Binds the product_actions_fragment layout. bind finds its single RecyclerView child; if it
 * exists, the child is stored with the ConstraintLayout root, and otherwise bind throws naming the
 * id's resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ProductActionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  private ProductActionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductActionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductActionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, as addView is then called on it.
    View root = inflater.inflate(R.layout.product_actions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductActionsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned only on the failure path; that compiles because the throw below is reachable
    // only through that break.
    missingId: {
      // The recycler id comes from ru.taltavia.faktura.vitabank.R; the layout must define an id with
      // the same value.
      RecyclerView recycler = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.recycler);
      if (recycler == null) {
        id = ru.taltavia.faktura.vitabank.R.id.recycler;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the lookup succeeds, so a root of another
      // class fails here with ClassCastException.
      return new ProductActionsFragmentBinding((ConstraintLayout) rootView, recycler);
    }
    // The vitabank id is resolved through the root's own resources, so the name shown is whatever
    // those resources map that number to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
