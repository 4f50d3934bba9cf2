/*
 * Binds the work_week layout to public fields: a LinearLayout root holding seven LinearLayout
 * children, one per weekday id. inflate builds the tree and passes its root to bind. bind looks up
 * the days in alphabetical order, friday through wednesday. It either returns a binding with all
 * seven set or throws an exception naming the first id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings("NullableProblems")
public final class WorkWeekBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout friday;

  public final LinearLayout monday;

  public final LinearLayout saturday;

  public final LinearLayout sunday;

  public final LinearLayout thursday;

  public final LinearLayout tuesday;

  public final LinearLayout wednesday;

  /**
   * Parameters follow the alphabetical order used in bind, not weekday order. All seven share one
   * type, so the compiler cannot catch a swapped pair.
   */
  private WorkWeekBinding(LinearLayout rootView, LinearLayout friday, LinearLayout monday,
      LinearLayout saturday, LinearLayout sunday, LinearLayout thursday, LinearLayout tuesday,
      LinearLayout wednesday) {
    this.rootView = rootView;
    this.friday = friday;
    this.monday = monday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WorkWeekBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WorkWeekBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView below. For that
    // reason, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.work_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WorkWeekBinding bind(View rootView) {
    int id;
    // Example: if friday exists but monday does not, id holds R.id.monday when the block is left.
    // The message then names monday, and the five remaining days are never searched.
    missingId: {
      id = R.id.friday;
      LinearLayout friday = rootView.findViewById(R.id.friday);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      LinearLayout monday = rootView.findViewById(R.id.monday);
      if (monday == null) {
        break missingId;
      }

      id = R.id.saturday;
      LinearLayout saturday = rootView.findViewById(R.id.saturday);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      LinearLayout sunday = rootView.findViewById(R.id.sunday);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      LinearLayout thursday = rootView.findViewById(R.id.thursday);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      LinearLayout tuesday = rootView.findViewById(R.id.tuesday);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      LinearLayout wednesday = rootView.findViewById(R.id.wednesday);
      if (wednesday == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root class throws
      // ClassCastException after all seven days have been found.
      return new WorkWeekBinding((LinearLayout) rootView, friday, monday, saturday, sunday, thursday,
          tuesday, wednesday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
