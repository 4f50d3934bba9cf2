/*
 * Binds the item_free_doc_layout layout, a ConstraintLayout root holding state, text and image
 * views, to typed fields. inflate creates the layout and passes its root to bind. bind resolves
 * each child by id in a fixed order and throws on the first one absent, so a returned binding has
 * every field set. The container field is not a separate child: it is the root view itself.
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
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class ItemFreeDocLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageView attach;

  /**
   * The same object as rootView and getRoot; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  /**
   * The CardView around the image; the image itself is looked up separately by the lottie
   * library's image id.
   */
  @NonNull
  public final CardView imageCardView;

  @NonNull
  public final HideEmptyTextView limitDays;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  private ItemFreeDocLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answered,
      @NonNull ImageView attach, @NonNull ConstraintLayout container, @NonNull TextView date,
      @NonNull ImageView image, @NonNull CardView imageCardView, @NonNull HideEmptyTextView limitDays,
      @NonNull StateView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.attach = attach;
    this.container = container;
    this.date = date;
    this.image = image;
    this.imageCardView = imageCardView;
    this.limitDays = limitDays;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot true, inflate would return
    // the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_free_doc_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeDocLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null, with id still holding that view's id. For example, a
      // missing date means answered and attach were found and the message names date.
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.attach;
      ImageView attach = rootView.findViewById(id);
      if (attach == null) {
        break missingId;
      }

      // This is a cast of the root, so it cannot be missing and needs no check. id is not updated
      // here and still holds the attach id, which is never reported because no break follows.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The id comes from com.airbnb.lottie.R; the view in the layout must carry that same int
      // value to be found.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_card_view;
      CardView imageCardView = rootView.findViewById(id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.limit_days;
      HideEmptyTextView limitDays = rootView.findViewById(id);
      if (limitDays == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The title id comes from ru.taltavia.faktura.R, not this module's R.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice, here and for container, so both fields refer to one
      // ConstraintLayout.
      return new ItemFreeDocLayoutBinding((ConstraintLayout) rootView, answered, attach, container,
          date, image, imageCardView, limitDays, state, title);
    }
    // Runs only after a break; getResourceName gives the package:type/entry name of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
