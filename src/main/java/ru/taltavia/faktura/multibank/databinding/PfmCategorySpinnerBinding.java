/*
 * Binds the pfm_category_spinner layout, which is inflated straight into a required parent instead
 * of getting a detached root. inflate adds the layout's content to parent and then binds parent
 * itself, so getRoot() returns that parent. bind finds the container, spinner image, empty text,
 * image frame, name view and nested category row by id. It wraps the nested row in a
 * PfmCategoryBinding and throws with the resource name of the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class PfmCategorySpinnerBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was passed to inflate, not a view declared
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView decorativeSpinner;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final HideEmptyTextView name;

  @NonNull
  public final PfmCategoryBinding pfmCategory;

  private PfmCategorySpinnerBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView decorativeSpinner, @NonNull TextView empty, @NonNull ImageView imageFrame,
      @NonNull HideEmptyTextView name, @NonNull PfmCategoryBinding pfmCategory) {
    this.rootView = rootView;
    this.container = container;
    this.decorativeSpinner = decorativeSpinner;
    this.empty = empty;
    this.imageFrame = imageFrame;
    this.name = name;
    this.pfmCategory = pfmCategory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfmCategorySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflation, since the layout is added into parent
    // and parent becomes the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent; bind is then called on
    // parent, so the lookups search parent's whole subtree, including any views it already held.
    inflater.inflate(R.layout.pfm_category_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static PfmCategorySpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block scheme as the other bindings: when the block is left by break, the last
    // assigned id is the one whose lookup returned null.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decorative_spinner;
      ImageView decorativeSpinner = rootView.findViewById(id);
      if (decorativeSpinner == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.name;
      HideEmptyTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pfm_category;
      // Found as a plain View and handed to PfmCategoryBinding.bind; any exception from that call
      // propagates from here, and that bind also requires the row's root to be a RelativeLayout.
      View pfmCategory = rootView.findViewById(id);
      if (pfmCategory == null) {
        break missingId;
      }
      PfmCategoryBinding binding_pfmCategory = PfmCategoryBinding.bind(pfmCategory);

      return new PfmCategorySpinnerBinding(rootView, container, decorativeSpinner, empty,
          imageFrame, name, binding_pfmCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
