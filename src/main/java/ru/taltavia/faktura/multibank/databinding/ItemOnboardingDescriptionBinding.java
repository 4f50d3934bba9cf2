/*
 * Binds the item_onboarding_description layout, a ConstraintLayout holding a number TextView and a
 * text TextView. inflate creates the tree, and bind resolves both children, failing fast with a
 * named error when one is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ItemOnboardingDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onBoardingNumber;

  @NonNull
  public final TextView onBoardingText;

  /**
   * Reached only from bind, after both lookups succeeded.
   */
  private ItemOnboardingDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onBoardingNumber, @NonNull TextView onBoardingText) {
    this.rootView = rootView;
    this.onBoardingNumber = onBoardingNumber;
    this.onBoardingText = onBoardingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from this package's R, while bind looks up its ids in another package's R
    // class.
    View root = inflater.inflate(R.layout.item_onboarding_description, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast; onBoardingNumber is checked before
   * onBoardingText, so if both are missing the error names onBoardingNumber.
   */
  @NonNull
  public static ItemOnboardingDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // These ids come from the ru.taltavia.faktura.vitabank R class rather than this package's R, so
      // that class must define them.
      id = ru.taltavia.faktura.vitabank.R.id.onBoardingNumber;
      TextView onBoardingNumber = rootView.findViewById(id);
      if (onBoardingNumber == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.onBoardingText;
      TextView onBoardingText = rootView.findViewById(id);
      if (onBoardingText == null) {
        break missingId;
      }

      return new ItemOnboardingDescriptionBinding((ConstraintLayout) rootView, onBoardingNumber,
          onBoardingText);
    }
    // Reached only via break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
