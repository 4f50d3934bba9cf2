/*
 * Binds the empty_view_state_with_extra_text layout, a ConstraintLayout root that is also exposed
 * as empty. Inside it are an image, two text views, a second image named emptyViewStateFpsLogo and
 * an AppCompatButton. Both inflate overloads create the view tree and pass it to bind. bind
 * resolves the five children in a fixed order and calls the private constructor only when every
 * lookup succeeds. Otherwise the first missing view is reported by resource name in a
 * NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateWithExtraTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTextExtra;

  @NonNull
  public final ImageView emptyViewStateFpsLogo;

  @NonNull
  public final AppCompatButton repeatButton;

  private EmptyViewStateWithExtraTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull TextView emptyTextExtra, @NonNull ImageView emptyViewStateFpsLogo,
      @NonNull AppCompatButton repeatButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.emptyTextExtra = emptyTextExtra;
    this.emptyViewStateFpsLogo = emptyViewStateFpsLogo;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateWithExtraTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateWithExtraTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root without attaching it, and addView
    // below attaches it when asked. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.empty_view_state_with_extra_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateWithExtraTextBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    ConstraintLayout empty = (ConstraintLayout) rootView;

    // For example, with empty_img, empty_text and empty_text_extra present but
    // emptyViewStateFpsLogo absent, the break leaves id set to that logo's id. repeat_button is
    // then never looked up.
    int id;
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Second text view, looked up only after empty_text has been found.
      id = R.id.empty_text_extra;
      TextView emptyTextExtra = rootView.findViewById(id);
      if (emptyTextExtra == null) {
        break missingId;
      }

      id = R.id.emptyViewStateFpsLogo;
      ImageView emptyViewStateFpsLogo = rootView.findViewById(id);
      if (emptyViewStateFpsLogo == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      // The root is passed as both rootView and empty, so getRoot and the empty field return the
      // same view.
      return new EmptyViewStateWithExtraTextBinding((ConstraintLayout) rootView, empty, emptyImg,
          emptyText, emptyTextExtra, emptyViewStateFpsLogo, repeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
