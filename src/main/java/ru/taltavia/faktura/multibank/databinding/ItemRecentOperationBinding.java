/*
 * Binds the item_recent_operation layout, whose root is a ConstraintLayout, to seventeen child
 * views. Among them are cards, spacer views, guidelines, logo images, the operation name and sum
 * texts, and two ShimmerLayout containers. The inflate overloads inflate the layout and then call
 * bind. bind looks up every id in a fixed order, some from ru.taltavia.faktura.vitabank.R and some
 * from this module's R. It throws NullPointerException naming the first id not found, and only a
 * complete set reaches the private constructor.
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

public final class ItemRecentOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardRecent;

  @NonNull
  public final CardView cardTemplateImageBackground;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ConstraintLayout constrResent;

  @NonNull
  public final View emptyViewLeft;

  @NonNull
  public final View emptyViewRight;

  @NonNull
  public final ImageView featureIconTemplate;

  /**
   * Guideline is a ConstraintLayout helper that only positions constraints and draws nothing. It
   * is still a required view here, so removing it from the layout makes bind fail.
   */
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

  /**
   * ShimmerLayout comes from the io.supercharge.shimmerlayout library. Like the other fields, it
   * is required to be present.
   */
  @NonNull
  public final ShimmerLayout shimmerRecentHorizont;

  @NonNull
  public final ShimmerLayout shimmerRecentOp;

  /**
   * Arguments are positional, and several share a type (four CardView, two Guideline, two
   * ShimmerLayout, two plain View). Swapping two of the same type still compiles but binds the
   * wrong views to the fields, so the order in bind's return must match this list.
   */
  private ItemRecentOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardRecent, @NonNull CardView cardTemplateImageBackground,
      @NonNull CardView cardView, @NonNull CardView cardView4,
      @NonNull ConstraintLayout constrResent, @NonNull View emptyViewLeft,
      @NonNull View emptyViewRight, @NonNull ImageView featureIconTemplate,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull PfmImageView logo,
      @NonNull ImageView logoFon, @NonNull ImageView logoFon2, @NonNull TextView recentOperationName,
      @NonNull SumTextView recentOperationSum, @NonNull ShimmerLayout shimmerRecentHorizont,
      @NonNull ShimmerLayout shimmerRecentOp) {
    this.rootView = rootView;
    this.cardRecent = cardRecent;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.cardView = cardView;
    this.cardView4 = cardView4;
    this.constrResent = constrResent;
    this.emptyViewLeft = emptyViewLeft;
    this.emptyViewRight = emptyViewRight;
    this.featureIconTemplate = featureIconTemplate;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.logo = logo;
    this.logoFon = logoFon;
    this.logoFon2 = logoFon2;
    this.recentOperationName = recentOperationName;
    this.recentOperationSum = recentOperationSum;
    this.shimmerRecentHorizont = shimmerRecentHorizont;
    this.shimmerRecentOp = shimmerRecentOp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a parent, and it is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens afterwards on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recent_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from cardRecent through shimmerRecentOp, each overwriting id first. A break
    // therefore leaves id on the first failure, and later views are never searched. For example,
    // if guideline4 is missing, the message ends in "id/guideline4", even if guideline5 is missing
    // too.
    missingId: {
      // This id is read from the ru.taltavia.faktura.vitabank R class. The same applies to
      // constrResent, empty_view_left, feature_icon_template, logo, recentOperationName,
      // recentOperationSum and both shimmer ids. The layout's views must carry exactly those id
      // values for the lookups to succeed.
      id = ru.taltavia.faktura.vitabank.R.id.card_recent;
      CardView cardRecent = rootView.findViewById(id);
      if (cardRecent == null) {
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

      id = ru.taltavia.faktura.vitabank.R.id.empty_view_left;
      View emptyViewLeft = rootView.findViewById(id);
      if (emptyViewLeft == null) {
        break missingId;
      }

      id = R.id.empty_view_right;
      View emptyViewRight = rootView.findViewById(id);
      if (emptyViewRight == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.feature_icon_template;
      ImageView featureIconTemplate = rootView.findViewById(id);
      if (featureIconTemplate == null) {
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
      // The assignment to PfmImageView throws ClassCastException if the view with this id is of
      // another class. The SumTextView and ShimmerLayout lookups behave the same way.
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

      id = ru.taltavia.faktura.vitabank.R.id.shimmer_recent_op;
      ShimmerLayout shimmerRecentOp = rootView.findViewById(id);
      if (shimmerRecentOp == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemRecentOperationBinding((ConstraintLayout) rootView, cardRecent,
          cardTemplateImageBackground, cardView, cardView4, constrResent, emptyViewLeft,
          emptyViewRight, featureIconTemplate, guideline4, guideline5, logo, logoFon, logoFon2,
          recentOperationName, recentOperationSum, shimmerRecentHorizont, shimmerRecentOp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
