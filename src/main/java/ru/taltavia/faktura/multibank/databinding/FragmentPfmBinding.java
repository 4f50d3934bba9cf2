/*
 * Binds the fragment_pfm layout, whose root is a CoordinatorLayout, to typed references for a
 * category list, a PieChart and two image views. inflate builds the tree and calls bind, which
 * looks up each id and throws a NullPointerException naming the first one missing, so a returned
 * binding never holds a null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.piechart.PieChart;

public final class FragmentPfmBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  private FragmentPfmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull PieChart chart, @NonNull ImageView left,
      @NonNull ImageView right) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.chart = chart;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pfm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfmBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup so the throw below can name whichever view broke the block. The
    // lookups run category_list, chart, left, right, and only the first missing one is reported.
    missingId: {
      id = R.id.category_list;
      RecyclerView categoryList = rootView.findViewById(R.id.category_list);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.chart;
      PieChart chart = rootView.findViewById(R.id.chart);
      if (chart == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = rootView.findViewById(R.id.left);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = rootView.findViewById(R.id.right);
      if (right == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout fails here
      // with a ClassCastException, after all four lookups have passed.
      return new FragmentPfmBinding((CoordinatorLayout) rootView, categoryList, chart, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
