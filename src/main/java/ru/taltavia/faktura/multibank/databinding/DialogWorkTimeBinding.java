/*
 * Exposes six TextViews under a LinearLayout root: a title plus the views custom_time, no_matter,
 * now, round and weekend. bind resolves them one by one, mixing ids from two R classes, and throws
 * naming the first missing one; both inflate overloads end there.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class DialogWorkTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customTime;

  @NonNull
  public final TextView noMatter;

  @NonNull
  public final TextView now;

  @NonNull
  public final TextView round;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView weekend;

  private DialogWorkTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView customTime,
      @NonNull TextView noMatter, @NonNull TextView now, @NonNull TextView round,
      @NonNull TextView title, @NonNull TextView weekend) {
    this.rootView = rootView;
    this.customTime = customTime;
    this.noMatter = noMatter;
    this.now = now;
    this.round = round;
    this.title = title;
    this.weekend = weekend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; the root is attached afterwards when
   * attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static DialogWorkTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_work_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go custom_time, no_matter, now, round, title, weekend; the first null stops the
   * sequence, so a layout lacking both now and weekend reports now.
   */
  @NonNull
  public static DialogWorkTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.custom_time;
      TextView customTime = rootView.findViewById(id);
      if (customTime == null) {
        break missingId;
      }

      id = R.id.no_matter;
      TextView noMatter = rootView.findViewById(id);
      if (noMatter == null) {
        break missingId;
      }

      id = R.id.now;
      TextView now = rootView.findViewById(id);
      if (now == null) {
        break missingId;
      }

      id = R.id.round;
      TextView round = rootView.findViewById(id);
      if (round == null) {
        break missingId;
      }

      // The title id comes from the ru.taltavia.faktura R class, not this module's R, so the layout
      // must use that resource id for the lookup to succeed.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weekend;
      TextView weekend = rootView.findViewById(id);
      if (weekend == null) {
        break missingId;
      }

      // The root cast runs only after all six views are found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new DialogWorkTimeBinding((LinearLayout) rootView, customTime, noMatter, now, round,
          title, weekend);
    }
    // id still holds the failed lookup here, so the message names exactly the one view that
    // stopped the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
