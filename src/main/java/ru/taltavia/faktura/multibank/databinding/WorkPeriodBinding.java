/*
 * Wraps the work_period layout, whose root is a single TextView with no child views, so the
 * binding holds only that root. inflate builds the view and bind casts it, with no id lookups.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings("NullableProblems")
public final class WorkPeriodBinding implements ViewBinding {
  private final TextView rootView;

  private WorkPeriodBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static WorkPeriodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WorkPeriodBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WorkPeriodBinding bind(View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView". A root that
    // is not a TextView fails on the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new WorkPeriodBinding((TextView) rootView);
  }
}
