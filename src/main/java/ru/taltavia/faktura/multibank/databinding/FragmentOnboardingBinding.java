/*
 * Provides typed references to five views of the fragment_onboarding layout and to its
 * ConstraintLayout root. The layout is inflated through the imported R class, while bind looks the
 * views up with ids from a different R class, so the inflated layout must contain views under
 * those ids. bind checks the views in a fixed order, stops at the first missing one and throws
 * with its resource name; otherwise it builds the object with every field non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentOnBoardingButton;

  @NonNull
  public final ImageButton fragmentOnBoardingCloseButton;

  @NonNull
  public final RecyclerView fragmentOnBoardingDescriptionsList;

  @NonNull
  public final ImageView fragmentOnBoardingImage;

  @NonNull
  public final TextView fragmentOnBoardingTitle;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentOnBoardingButton,
      @NonNull ImageButton fragmentOnBoardingCloseButton,
      @NonNull RecyclerView fragmentOnBoardingDescriptionsList,
      @NonNull ImageView fragmentOnBoardingImage, @NonNull TextView fragmentOnBoardingTitle) {
    this.rootView = rootView;
    this.fragmentOnBoardingButton = fragmentOnBoardingButton;
    this.fragmentOnBoardingCloseButton = fragmentOnBoardingCloseButton;
    this.fragmentOnBoardingDescriptionsList = fragmentOnBoardingDescriptionsList;
    this.fragmentOnBoardingImage = fragmentOnBoardingImage;
    this.fragmentOnBoardingTitle = fragmentOnBoardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root is returned unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call so the inflater returns the layout root; the
    // attachToParent case is handled by addView just after, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // All ids in this method come from ru.taltavia.faktura.vitabank.R, not the imported R.
      id = ru.taltavia.faktura.vitabank.R.id.fragmentOnBoardingButton;
      Button fragmentOnBoardingButton = (Button) rootView.findViewById(id);
      if (fragmentOnBoardingButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.fragmentOnBoardingCloseButton;
      ImageButton fragmentOnBoardingCloseButton = (ImageButton) rootView.findViewById(id);
      if (fragmentOnBoardingCloseButton == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.fragmentOnBoardingDescriptionsList;
      RecyclerView fragmentOnBoardingDescriptionsList = (RecyclerView) rootView.findViewById(id);
      if (fragmentOnBoardingDescriptionsList == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.fragmentOnBoardingImage;
      ImageView fragmentOnBoardingImage = (ImageView) rootView.findViewById(id);
      if (fragmentOnBoardingImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.fragmentOnBoardingTitle;
      TextView fragmentOnBoardingTitle = (TextView) rootView.findViewById(id);
      if (fragmentOnBoardingTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, fragmentOnBoardingButton,
          fragmentOnBoardingCloseButton, fragmentOnBoardingDescriptionsList, fragmentOnBoardingImage,
          fragmentOnBoardingTitle);
    }
    // id is the first id that was not found; its name is resolved through rootView's resources,
    // and getResourceName throws Resources.NotFoundException if those resources do not contain it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
