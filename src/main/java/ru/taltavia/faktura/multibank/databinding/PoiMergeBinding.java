/*
 * Gives typed access to the seven child views of the poi_merge layout, plus its LinearLayout root.
 * inflate creates the tree from that layout and hands the root to bind. bind checks each child in
 * a fixed order, stops at the first one missing and throws with its resource name. Only when all
 * are found does it call the private constructor, which just stores them.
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
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Fields are final and set once by the private constructor, so a binding exists only when bind
 * found every view.
 */
public final class PoiMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView distanceImg;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageView routeTo;

  @NonNull
  public final TextView title;

  private PoiMergeBinding(@NonNull LinearLayout rootView, @NonNull TextView discountValue,
      @NonNull TextView distance, @NonNull ImageView distanceImg, @NonNull TextView info,
      @NonNull TextView mainTitle, @NonNull ImageView routeTo, @NonNull TextView title) {
    this.rootView = rootView;
    this.discountValue = discountValue;
    this.distance = distance;
    this.distanceImg = distanceImg;
    this.info = info;
    this.mainTitle = mainTitle;
    this.routeTo = routeTo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.poi_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiMergeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that a break names the exact missing view; the return inside
    // the block is the only way to skip the throw.
    missingId: {
      id = R.id.discount_value;
      // A missing id makes findViewById return null rather than throw, which is why each result is
      // tested; the search covers rootView and all its descendants.
      TextView discountValue = rootView.findViewById(R.id.discount_value);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(R.id.distance);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceImg;
      ImageView distanceImg = rootView.findViewById(R.id.distanceImg);
      if (distanceImg == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = rootView.findViewById(R.id.mainTitle);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.routeTo;
      ImageView routeTo = rootView.findViewById(R.id.routeTo);
      if (routeTo == null) {
        break missingId;
      }

      // title resolves through ru.taltavia.faktura.R, unlike the other ids, which come from the
      // multibank R class.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(ru.taltavia.faktura.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all children are found, so a root of another class with
      // every child present throws ClassCastException.
      return new PoiMergeBinding((LinearLayout) rootView, discountValue, distance, distanceImg,
          info, mainTitle, routeTo, title);
    }
    // For example, if distanceImg is absent while discount_value and distance exist, id still
    // holds R.id.distanceImg and the message ends in "id/distanceImg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
