/*
 * Binds the item_pfm_legend row layout to typed references for its divider, icon, name, percent
 * and sum views, kept in public final fields so callers never repeat lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind can also be called directly on a
 * view that was inflated elsewhere. bind finds every required child, stops at the first one that
 * is missing, and otherwise builds the object through the private constructor. The root view must
 * be a RelativeLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemPfmLegendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final PfmImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RobotoTextView percent;

  @NonNull
  public final SumTextView sum;

  private ItemPfmLegendBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull PfmImageView icon, @NonNull TextView name, @NonNull RobotoTextView percent,
      @NonNull SumTextView sum) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.name = name;
    this.percent = percent;
    this.sum = sum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPfmLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPfmLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached at this point, so the parent can
    // supply matching layout params. Attaching separately means the root returned is the row, not
    // the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pfm_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPfmLegendBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it naming the first view that was not
    // found. For example, if icon is absent, id stays R.id.icon and the message ends with its
    // resource name, in the form "<package>:id/icon".
    missingId: {
      // The divider id comes from the com.warkiz.widget R class. The layout's divider must carry
      // that same id value, or the lookup fails here.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      PfmImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      RobotoTextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.sum;
      SumTextView sum = rootView.findViewById(id);
      if (sum == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind receives a root that is not a RelativeLayout.
      return new ItemPfmLegendBinding((RelativeLayout) rootView, divider, icon, name, percent,
          sum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
