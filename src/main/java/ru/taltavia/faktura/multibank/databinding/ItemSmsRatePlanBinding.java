/*
 * Binds the item_sms_rate_plan row: a ConstraintLayout root holding a RadioButton and the
 * ratePlanDescription and ratePlanPrice text views. Both inflate overloads build the layout and
 * pass its root to bind. bind checks the three children in that order and throws
 * NullPointerException naming the first absent one; otherwise it wraps them with the root in an
 * instance whose public fields give direct access.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemSmsRatePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RadioButton, so the view with the radioButton ID must be a RadioButton or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView ratePlanDescription;

  @NonNull
  public final TextView ratePlanPrice;

  private ItemSmsRatePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView ratePlanDescription,
      @NonNull TextView ratePlanPrice) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.ratePlanDescription = ratePlanDescription;
    this.ratePlanPrice = ratePlanPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsRatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsRatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater build layout params; attachToRoot is false so the
    // returned view is the row root that bind expects.
    View root = inflater.inflate(R.layout.item_sms_rate_plan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsRatePlanBinding bind(@NonNull View rootView) {
    // Set only on the break paths, so after the block it always holds the ID of the view that was
    // missing.
    int id;
    missingId: {
      RadioButton radioButton = rootView.findViewById(R.id.radioButton);
      if (radioButton == null) {
        id = R.id.radioButton;
        break missingId;
      }
      TextView ratePlanDescription = rootView.findViewById(R.id.ratePlanDescription);
      if (ratePlanDescription == null) {
        id = R.id.ratePlanDescription;
        break missingId;
      }
      TextView ratePlanPrice = rootView.findViewById(R.id.ratePlanPrice);
      if (ratePlanPrice == null) {
        id = R.id.ratePlanPrice;
        break missingId;
      }
      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemSmsRatePlanBinding((ConstraintLayout) rootView, radioButton,
          ratePlanDescription, ratePlanPrice);
    }
    // The first missing ID in the order radioButton, ratePlanDescription, ratePlanPrice is
    // resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
