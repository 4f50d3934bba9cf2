/*
 * Binds the props_expandable layout, a ConstraintLayout holding a guideline, a title TextView, an
 * ImageView and a LinearLayout for child items. inflate builds the tree from the layout resource
 * and passes it to bind, which resolves every child by ID and fails fast if any is absent. A
 * returned instance therefore always carries four non-null views.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class PropsExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelinePropsExpend;

  /**
   * Container for the expandable section's entries; this binding only exposes it and adds nothing
   * to it.
   */
  @NonNull
  public final LinearLayout propsExpendItems;

  @NonNull
  public final TextView propsExpendTitle;

  @NonNull
  public final ImageView prorsExpendImage;

  private PropsExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelinePropsExpend, @NonNull LinearLayout propsExpendItems,
      @NonNull TextView propsExpendTitle, @NonNull ImageView prorsExpendImage) {
    this.rootView = rootView;
    this.guidelinePropsExpend = guidelinePropsExpend;
    this.propsExpendItems = propsExpendItems;
    this.propsExpendTitle = propsExpendTitle;
    this.prorsExpendImage = prorsExpendImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropsExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropsExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters and attaching happens in the next step. Calling
    // with attachToParent true and a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.props_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropsExpandableBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup. Lookups run guideline, items, title, image, and the first null
    // one breaks out with its ID still here, so the message names that view.
    int id;
    missingId: {
      id = R.id.guideline_props_expend;
      Guideline guidelinePropsExpend = rootView.findViewById(id);
      if (guidelinePropsExpend == null) {
        break missingId;
      }

      id = R.id.props_expend_items;
      LinearLayout propsExpendItems = rootView.findViewById(id);
      if (propsExpendItems == null) {
        break missingId;
      }

      id = R.id.props_expend_title;
      TextView propsExpendTitle = rootView.findViewById(id);
      if (propsExpendTitle == null) {
        break missingId;
      }

      id = R.id.prors_expend_image;
      ImageView prorsExpendImage = rootView.findViewById(id);
      if (prorsExpendImage == null) {
        break missingId;
      }

      return new PropsExpandableBinding((ConstraintLayout) rootView, guidelinePropsExpend,
          propsExpendItems, propsExpendTitle, prorsExpendImage);
    }
    // Reached only via break. For example, if props_expend_title is absent, id still holds
    // R.id.props_expend_title and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
