/*
 * Binds the activity_nfc layout: a ConstraintLayout root with three oval images, hint and top
 * texts, and two top circle frames. bind looks up all seven child views in a fixed order; the
 * first one missing stops the lookup and throws with its resource name. A binding therefore always
 * has every field set, and both inflate overloads return through bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstOval;

  @NonNull
  public final TextView hintTextNfcActivity;

  @NonNull
  public final ImageView secondOval;

  /**
   * The field keeps the layout's id name, thered_oval.
   */
  @NonNull
  public final ImageView theredOval;

  @NonNull
  public final FrameLayout topErrorCircleActivityNfc;

  @NonNull
  public final FrameLayout topSearchCircleActivityNfc;

  @NonNull
  public final TextView topTextNfcActivity;

  private ActivityNfcBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstOval,
      @NonNull TextView hintTextNfcActivity, @NonNull ImageView secondOval,
      @NonNull ImageView theredOval, @NonNull FrameLayout topErrorCircleActivityNfc,
      @NonNull FrameLayout topSearchCircleActivityNfc, @NonNull TextView topTextNfcActivity) {
    this.rootView = rootView;
    this.firstOval = firstOval;
    this.hintTextNfcActivity = hintTextNfcActivity;
    this.secondOval = secondOval;
    this.theredOval = theredOval;
    this.topErrorCircleActivityNfc = topErrorCircleActivityNfc;
    this.topSearchCircleActivityNfc = topSearchCircleActivityNfc;
    this.topTextNfcActivity = topTextNfcActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when requested, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after a break it names the first view that could not be
    // found.
    missingId: {
      // The three oval ids are read from the ru.taltavia.faktura.vitabank R class, while the other
      // ids come from the imported R.
      id = ru.taltavia.faktura.vitabank.R.id.first_oval;
      ImageView firstOval = rootView.findViewById(id);
      if (firstOval == null) {
        break missingId;
      }

      id = R.id.hintTextNfcActivity;
      TextView hintTextNfcActivity = rootView.findViewById(id);
      if (hintTextNfcActivity == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.second_oval;
      ImageView secondOval = rootView.findViewById(id);
      if (secondOval == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.thered_oval;
      ImageView theredOval = rootView.findViewById(id);
      if (theredOval == null) {
        break missingId;
      }

      id = R.id.topErrorCircleActivityNfc;
      FrameLayout topErrorCircleActivityNfc = rootView.findViewById(id);
      if (topErrorCircleActivityNfc == null) {
        break missingId;
      }

      id = R.id.topSearchCircleActivityNfc;
      FrameLayout topSearchCircleActivityNfc = rootView.findViewById(id);
      if (topSearchCircleActivityNfc == null) {
        break missingId;
      }

      id = R.id.topTextNfcActivity;
      TextView topTextNfcActivity = rootView.findViewById(id);
      if (topTextNfcActivity == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      return new ActivityNfcBinding((ConstraintLayout) rootView, firstOval, hintTextNfcActivity,
          secondOval, theredOval, topErrorCircleActivityNfc, topSearchCircleActivityNfc,
          topTextNfcActivity);
    }
    // Reached only after a break; the numeric id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
