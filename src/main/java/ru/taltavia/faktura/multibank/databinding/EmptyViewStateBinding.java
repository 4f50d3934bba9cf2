/*
 * Binds the empty_view_state layout: a LinearLayout root, exposed again as empty, with an image, a
 * text view, a second image named emptyViewStateFpsLogo and an AppCompatButton. The inflate
 * overloads build the tree from the layout resource and call bind. bind looks up the four children
 * by id and constructs the binding only when none is null. A missing view surfaces as a
 * NullPointerException naming its resource, so callers get either a full binding or an exception.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView emptyViewStateFpsLogo;

  @NonNull
  public final AppCompatButton repeatButton;

  private EmptyViewStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull ImageView emptyViewStateFpsLogo, @NonNull AppCompatButton repeatButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.emptyViewStateFpsLogo = emptyViewStateFpsLogo;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from parent. The
    // explicit addView below then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    LinearLayout empty = (LinearLayout) rootView;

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

      // Lookups run from empty_img to repeat_button, so when several views are absent only the
      // first one in that order is reported.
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

      // rootView is passed twice, as the private root and as empty, so both references point at
      // the same LinearLayout.
      return new EmptyViewStateBinding((LinearLayout) rootView, empty, emptyImg, emptyText,
          emptyViewStateFpsLogo, repeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
