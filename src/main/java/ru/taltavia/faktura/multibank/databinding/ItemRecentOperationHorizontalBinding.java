/*
 * Binds the views of the item_recent_operation_horizontal layout to typed final fields, so callers
 * reach each child without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already-inflated root to bind
 * directly. bind resolves every child by id in a fixed order and builds the instance only when all
 * of them are found. The first missing id aborts with a NullPointerException that names that
 * resource. The resulting object only holds view references and keeps no other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemRecentOperationHorizontalBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardRecentHorizont;

  @NonNull
  public final CardView cardTemplateImageBackground;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ConstraintLayout constrResent;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraitTemplate;

  @NonNull
  public final ImageView featureIconTemplateHor;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final PfmImageView logo;

  @NonNull
  public final ImageView logoFon;

  @NonNull
  public final ImageView logoFon2;

  @NonNull
  public final TextView recentOperationName;

  @NonNull
  public final SumTextView recentOperationSum;

  @NonNull
  public final ShimmerLayout shimmerRecentHorizont;

  /**
   * Private, so every instance comes from bind, which has already checked each looked-up argument
   * for null.
   */
  private ItemRecentOperationHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardRecentHorizont, @NonNull CardView cardTemplateImageBackground,
      @NonNull CardView cardView, @NonNull CardView cardView4,
      @NonNull ConstraintLayout constrResent, @NonNull ConstraintLayout constraitTemplate,
      @NonNull ImageView featureIconTemplateHor, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull PfmImageView logo, @NonNull ImageView logoFon,
      @NonNull ImageView logoFon2, @NonNull TextView recentOperationName,
      @NonNull SumTextView recentOperationSum, @NonNull ShimmerLayout shimmerRecentHorizont) {
    this.rootView = rootView;
    this.cardRecentHorizont = cardRecentHorizont;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.cardView = cardView;
    this.cardView4 = cardView4;
    this.constrResent = constrResent;
    this.constraitTemplate = constraitTemplate;
    this.featureIconTemplateHor = featureIconTemplateHor;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.logo = logo;
    this.logoFon = logoFon;
    this.logoFon2 = logoFon2;
    this.recentOperationName = recentOperationName;
    this.recentOperationSum = recentOperationSum;
    this.shimmerRecentHorizont = shimmerRecentHorizont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the call returns the inflated root
    // rather than the parent, and that root can go to bind. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_recent_operation_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationHorizontalBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each lookup breaks out of this block on null; only the return inside it avoids the exception
    // below.
    missingId: {
      // Several ids here come from ru.taltavia.faktura.vitabank.R rather than this package's R; a
      // lookup finds a view only if the id matches the one the inflated layout actually assigned.
      id = ru.taltavia.faktura.vitabank.R.id.card_recent_horizont;
      CardView cardRecentHorizont = rootView.findViewById(id);
      if (cardRecentHorizont == null) {
        break missingId;
      }

      id = R.id.card_template_image_background;
      CardView cardTemplateImageBackground = rootView.findViewById(id);
      if (cardTemplateImageBackground == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = rootView.findViewById(id);
      if (cardView4 == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.constrResent;
      ConstraintLayout constrResent = rootView.findViewById(id);
      if (constrResent == null) {
        break missingId;
      }

      // The cast happens here, before the remaining lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException, even if a later id would also be missing.
      ConstraintLayout constraitTemplate = (ConstraintLayout) rootView;

      id = ru.taltavia.faktura.vitabank.R.id.feature_icon_template_hor;
      ImageView featureIconTemplateHor = rootView.findViewById(id);
      if (featureIconTemplateHor == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.logo;
      PfmImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoFon;
      ImageView logoFon = rootView.findViewById(id);
      if (logoFon == null) {
        break missingId;
      }

      id = R.id.logoFon2;
      ImageView logoFon2 = rootView.findViewById(id);
      if (logoFon2 == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.recentOperationName;
      TextView recentOperationName = rootView.findViewById(id);
      if (recentOperationName == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.recentOperationSum;
      SumTextView recentOperationSum = rootView.findViewById(id);
      if (recentOperationSum == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.shimmer_recent_horizont;
      ShimmerLayout shimmerRecentHorizont = rootView.findViewById(id);
      if (shimmerRecentHorizont == null) {
        break missingId;
      }

      // Argument order must match the constructor; the root is passed twice, as rootView and as
      // constraitTemplate.
      return new ItemRecentOperationHorizontalBinding((ConstraintLayout) rootView,
          cardRecentHorizont, cardTemplateImageBackground, cardView, cardView4, constrResent,
          constraitTemplate, featureIconTemplateHor, guideline4, guideline5, logo, logoFon,
          logoFon2, recentOperationName, recentOperationSum, shimmerRecentHorizont);
    }
    // Turns the last attempted id into its full resource name, in the form package:id/name, so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
