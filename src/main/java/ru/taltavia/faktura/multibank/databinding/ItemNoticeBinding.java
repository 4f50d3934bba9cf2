/*
 * Wraps the item_notice layout so callers reach its child views through typed final fields instead
 * of repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds the nine required children by id and builds the binding through the private constructor.
 * bind can also wrap a view that was inflated elsewhere, and the object holds only view
 * references.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumTextView amountNotice;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final AppCompatButton imageButtonCollapse;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final TextView itemNoticeNumber;

  @NonNull
  public final HideEmptyTextView textCategoryNotice;

  @NonNull
  public final HideEmptyTextView textExtraNotice;

  @NonNull
  public final TextView textNotice;

  /**
   * Only stores references; bind has already rejected any null view.
   */
  private ItemNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView amountNotice, @NonNull CardView cardFirst, @NonNull ImageView imageArrow,
      @NonNull AppCompatButton imageButtonCollapse, @NonNull ImageView imageNotice,
      @NonNull TextView itemNoticeNumber, @NonNull HideEmptyTextView textCategoryNotice,
      @NonNull HideEmptyTextView textExtraNotice, @NonNull TextView textNotice) {
    this.rootView = rootView;
    this.amountNotice = amountNotice;
    this.cardFirst = cardFirst;
    this.imageArrow = imageArrow;
    this.imageButtonCollapse = imageButtonCollapse;
    this.imageNotice = imageNotice;
    this.itemNoticeNumber = itemNoticeNumber;
    this.textCategoryNotice = textCategoryNotice;
    this.textExtraNotice = textExtraNotice;
    this.textNotice = textNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no container to build LayoutParams
   * from, and the view stays unattached.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps the returned view the layout's own root rather than
    // parent, which is what bind needs; parent still supplies the LayoutParams, and addView below
    // does the attach.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup and skips the return; e.g. if amount_notice is found
    // but card_first is not, the error names card_first.
    missingId: {
      id = R.id.amount_notice;
      SumTextView amountNotice = rootView.findViewById(id);
      if (amountNotice == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = rootView.findViewById(id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.imageButton_collapse;
      AppCompatButton imageButtonCollapse = rootView.findViewById(id);
      if (imageButtonCollapse == null) {
        break missingId;
      }

      id = R.id.image_notice;
      ImageView imageNotice = rootView.findViewById(id);
      if (imageNotice == null) {
        break missingId;
      }

      id = R.id.itemNoticeNumber;
      TextView itemNoticeNumber = rootView.findViewById(id);
      if (itemNoticeNumber == null) {
        break missingId;
      }

      id = R.id.text_category_notice;
      HideEmptyTextView textCategoryNotice = rootView.findViewById(id);
      if (textCategoryNotice == null) {
        break missingId;
      }

      id = R.id.text_extra_notice;
      HideEmptyTextView textExtraNotice = rootView.findViewById(id);
      if (textExtraNotice == null) {
        break missingId;
      }

      id = R.id.text_notice;
      TextView textNotice = rootView.findViewById(id);
      if (textNotice == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ItemNoticeBinding((ConstraintLayout) rootView, amountNotice, cardFirst, imageArrow,
          imageButtonCollapse, imageNotice, itemNoticeNumber, textCategoryNotice, textExtraNotice,
          textNotice);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
