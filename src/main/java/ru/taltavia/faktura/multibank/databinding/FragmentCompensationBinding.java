/*
 * Binds the compensation layout, rooted in a RelativeLayout, to nine typed child fields, two of
 * them SumTextView amounts. inflate builds the tree from R.layout.fragment_compensation and passes
 * the root to bind. bind finds each child by id in a fixed order and either returns a binding
 * whose fields are all non-null or throws naming the first id not found. The ids come from three R
 * classes: this module's, ru.taltavia.faktura.vitabank.R and ru.taltavia.faktura.R.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentCompensationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts to SumTextView for both amount and bonusAmount, so a plain TextView under either id
   * fails with ClassCastException.
   */
  @NonNull
  public final SumTextView amount;

  @NonNull
  public final ImageView bigBonusImage;

  @NonNull
  public final SumTextView bonusAmount;

  @NonNull
  public final RelativeLayout bonusContainer;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RelativeLayout content;

  /**
   * A field named equals does not hide or override Object.equals, since Java keeps fields and
   * methods apart: binding.equals is this TextView, while binding.equals(x) still calls the Object
   * method.
   */
  @NonNull
  public final TextView equals;

  @NonNull
  public final TextView title;

  private FragmentCompensationBinding(@NonNull RelativeLayout rootView,
      @NonNull SumTextView amount, @NonNull ImageView bigBonusImage,
      @NonNull SumTextView bonusAmount, @NonNull RelativeLayout bonusContainer,
      @NonNull ImageView bonusImage, @NonNull AppCompatButton btn, @NonNull RelativeLayout content,
      @NonNull TextView equals, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.bigBonusImage = bigBonusImage;
    this.bonusAmount = bonusAmount;
    this.bonusContainer = bonusContainer;
    this.bonusImage = bonusImage;
    this.btn = btn;
    this.content = content;
    this.equals = equals;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompensationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompensationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the new root rather than parent; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_compensation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompensationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.amount;
      SumTextView amount = (SumTextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.big_bonus_image;
      ImageView bigBonusImage = (ImageView) rootView.findViewById(id);
      if (bigBonusImage == null) {
        break missingId;
      }

      // Read from ru.taltavia.faktura.vitabank.R; findViewById compares only the integer, so the
      // layout's view must carry this value, and likewise for the other vitabank ids.
      id = ru.taltavia.faktura.vitabank.R.id.bonus_amount;
      SumTextView bonusAmount = (SumTextView) rootView.findViewById(id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = R.id.bonus_container;
      RelativeLayout bonusContainer = (RelativeLayout) rootView.findViewById(id);
      if (bonusContainer == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.bonus_image;
      ImageView bonusImage = (ImageView) rootView.findViewById(id);
      if (bonusImage == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.btn;
      AppCompatButton btn = (AppCompatButton) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = (RelativeLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.equals;
      TextView equals = (TextView) rootView.findViewById(id);
      if (equals == null) {
        break missingId;
      }

      // The title id is read from ru.taltavia.faktura.R, a third R class, under the same rule that
      // the integers must match.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed, and the root cast to RelativeLayout can still
      // throw ClassCastException.
      return new FragmentCompensationBinding((RelativeLayout) rootView, amount, bigBonusImage,
          bonusAmount, bonusContainer, bonusImage, btn, content, equals, title);
    }
    // For example, a missing equals view gives a message ending in id/equals after the package
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
