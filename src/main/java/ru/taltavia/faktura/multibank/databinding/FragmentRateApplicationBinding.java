/*
 * Binds the fragment_rate_application layout to seven typed views under a ConstraintLayout root: a
 * FlexboxLayout of actions, two RelativeLayout buttons with their ImageViews, a Lottie animation
 * and a TextView. The inflate overloads produce the tree and pass it to bind. bind checks each
 * view by id in declaration order and either builds the binding or throws a NullPointerException
 * naming the first missing id. The fields never change after construction.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRateApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FlexboxLayout, which wraps its children onto new lines when they run out of room.
   */
  @NonNull
  public final FlexboxLayout rateApplicationFragmentActions;

  /**
   * A RelativeLayout rather than a Button class; rateApplicationFragmentDislikeImage is a separate
   * field.
   */
  @NonNull
  public final RelativeLayout rateApplicationFragmentDislikeButton;

  @NonNull
  public final ImageView rateApplicationFragmentDislikeImage;

  /**
   * A LottieAnimationView, so animation control is available on this field despite the image-style
   * name.
   */
  @NonNull
  public final LottieAnimationView rateApplicationFragmentImage;

  @NonNull
  public final RelativeLayout rateApplicationFragmentLikeButton;

  @NonNull
  public final ImageView rateApplicationFragmentLikeImage;

  @NonNull
  public final TextView rateApplicationFragmentText;

  /**
   * Private, so only bind can create a binding, and only after all seven views pass their null
   * check.
   */
  private FragmentRateApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout rateApplicationFragmentActions,
      @NonNull RelativeLayout rateApplicationFragmentDislikeButton,
      @NonNull ImageView rateApplicationFragmentDislikeImage,
      @NonNull LottieAnimationView rateApplicationFragmentImage,
      @NonNull RelativeLayout rateApplicationFragmentLikeButton,
      @NonNull ImageView rateApplicationFragmentLikeImage,
      @NonNull TextView rateApplicationFragmentText) {
    this.rootView = rootView;
    this.rateApplicationFragmentActions = rateApplicationFragmentActions;
    this.rateApplicationFragmentDislikeButton = rateApplicationFragmentDislikeButton;
    this.rateApplicationFragmentDislikeImage = rateApplicationFragmentDislikeImage;
    this.rateApplicationFragmentImage = rateApplicationFragmentImage;
    this.rateApplicationFragmentLikeButton = rateApplicationFragmentLikeButton;
    this.rateApplicationFragmentLikeImage = rateApplicationFragmentLikeImage;
    this.rateApplicationFragmentText = rateApplicationFragmentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; inflate returns the layout root because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_rate_application, parent, false);
    // Attaching after inflation keeps root as the layout's top view; parent must be non-null for a
    // true flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The top view must be a ConstraintLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentRateApplicationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and lands on the throw, with id naming the
    // failed lookup.
    missingId: {
      // Searched first, so with several views missing the actions layout is the one reported.
      id = R.id.rateApplicationFragmentActions;
      FlexboxLayout rateApplicationFragmentActions = rootView.findViewById(id);
      if (rateApplicationFragmentActions == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentDislikeButton;
      RelativeLayout rateApplicationFragmentDislikeButton = rootView.findViewById(id);
      if (rateApplicationFragmentDislikeButton == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentDislikeImage;
      ImageView rateApplicationFragmentDislikeImage = rootView.findViewById(id);
      if (rateApplicationFragmentDislikeImage == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentImage;
      // The generic findViewById casts to LottieAnimationView here, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      LottieAnimationView rateApplicationFragmentImage = rootView.findViewById(id);
      if (rateApplicationFragmentImage == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentLikeButton;
      RelativeLayout rateApplicationFragmentLikeButton = rootView.findViewById(id);
      if (rateApplicationFragmentLikeButton == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentLikeImage;
      ImageView rateApplicationFragmentLikeImage = rootView.findViewById(id);
      if (rateApplicationFragmentLikeImage == null) {
        break missingId;
      }

      id = R.id.rateApplicationFragmentText;
      TextView rateApplicationFragmentText = rootView.findViewById(id);
      if (rateApplicationFragmentText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentRateApplicationBinding((ConstraintLayout) rootView,
          rateApplicationFragmentActions, rateApplicationFragmentDislikeButton,
          rateApplicationFragmentDislikeImage, rateApplicationFragmentImage,
          rateApplicationFragmentLikeButton, rateApplicationFragmentLikeImage,
          rateApplicationFragmentText);
    }
    // getResourceName expands the failed id to its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
