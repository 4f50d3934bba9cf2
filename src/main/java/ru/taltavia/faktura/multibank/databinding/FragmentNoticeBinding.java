/*
 * Exposes the views of the fragment_notice layout as typed fields: a ConstraintLayout root, eleven
 * child views found by id, and one field that is the root itself. Both inflate overloads inflate
 * the layout and hand the root to bind, which checks the child views in a fixed order and throws
 * at the first missing one. Several fields use project view classes, so the layout must declare
 * views of those classes, or subclasses, under these ids, or the casts in bind fail. An instance
 * keeps no state beyond these references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumTextView amountNotice;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecondFake;

  @NonNull
  public final CardView cardThirdFake;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout constrainNoticeAll;

  @NonNull
  public final ConstraintLayout constrainNoticeStart;

  @NonNull
  public final ImageView imageNoticeFirst;

  @NonNull
  public final TextView itemNoticeNumber;

  @NonNull
  public final RecyclerView recyclerNotice;

  /**
   * Both HideEmptyTextView fields are cast to that project class, so a plain TextView under these
   * ids would fail the cast in bind.
   */
  @NonNull
  public final HideEmptyTextView textCategoryNotice;

  @NonNull
  public final HideEmptyTextView textExtraNotice;

  @NonNull
  public final TextView textNoticeFirst;

  /**
   * Private; bind is its only caller and passes rootView twice, once as the root and once as
   * constrainNoticeAll.
   */
  private FragmentNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumTextView amountNotice, @NonNull CardView cardFirst,
      @NonNull CardView cardSecondFake, @NonNull CardView cardThirdFake,
      @NonNull ConstraintLayout constrainNoticeAll,
      @NonNull ConstraintLayout constrainNoticeStart, @NonNull ImageView imageNoticeFirst,
      @NonNull TextView itemNoticeNumber, @NonNull RecyclerView recyclerNotice,
      @NonNull HideEmptyTextView textCategoryNotice, @NonNull HideEmptyTextView textExtraNotice,
      @NonNull TextView textNoticeFirst) {
    this.rootView = rootView;
    this.amountNotice = amountNotice;
    this.cardFirst = cardFirst;
    this.cardSecondFake = cardSecondFake;
    this.cardThirdFake = cardThirdFake;
    this.constrainNoticeAll = constrainNoticeAll;
    this.constrainNoticeStart = constrainNoticeStart;
    this.imageNoticeFirst = imageNoticeFirst;
    this.itemNoticeNumber = itemNoticeNumber;
    this.recyclerNotice = recyclerNotice;
    this.textCategoryNotice = textCategoryNotice;
    this.textExtraNotice = textExtraNotice;
    this.textNoticeFirst = textNoticeFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attaching is done separately so that the
    // returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    // Calling with attachToParent true and a null parent fails here, since addView is called on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amount_notice;
      SumTextView amountNotice = (SumTextView) rootView.findViewById(id);
      if (amountNotice == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = (CardView) rootView.findViewById(id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second_fake;
      CardView cardSecondFake = (CardView) rootView.findViewById(id);
      if (cardSecondFake == null) {
        break missingId;
      }

      id = R.id.card_third_fake;
      CardView cardThirdFake = (CardView) rootView.findViewById(id);
      if (cardThirdFake == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is not updated here; a later break
      // still reports the id of the view that was actually absent.
      ConstraintLayout constrainNoticeAll = (ConstraintLayout) rootView;

      // Found by id, unlike constrainNoticeAll above.
      id = R.id.constrain_notice_start;
      ConstraintLayout constrainNoticeStart = (ConstraintLayout) rootView.findViewById(id);
      if (constrainNoticeStart == null) {
        break missingId;
      }

      id = R.id.image_notice_first;
      ImageView imageNoticeFirst = (ImageView) rootView.findViewById(id);
      if (imageNoticeFirst == null) {
        break missingId;
      }

      id = R.id.itemNoticeNumber;
      TextView itemNoticeNumber = (TextView) rootView.findViewById(id);
      if (itemNoticeNumber == null) {
        break missingId;
      }

      id = R.id.recycler_notice;
      RecyclerView recyclerNotice = (RecyclerView) rootView.findViewById(id);
      if (recyclerNotice == null) {
        break missingId;
      }

      id = R.id.text_category_notice;
      HideEmptyTextView textCategoryNotice = (HideEmptyTextView) rootView.findViewById(id);
      if (textCategoryNotice == null) {
        break missingId;
      }

      id = R.id.text_extra_notice;
      HideEmptyTextView textExtraNotice = (HideEmptyTextView) rootView.findViewById(id);
      if (textExtraNotice == null) {
        break missingId;
      }

      id = R.id.text_notice_first;
      TextView textNoticeFirst = (TextView) rootView.findViewById(id);
      if (textNoticeFirst == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast again here for the
      // rootView field.
      return new FragmentNoticeBinding((ConstraintLayout) rootView, amountNotice, cardFirst,
          cardSecondFake, cardThirdFake, constrainNoticeAll, constrainNoticeStart, imageNoticeFirst,
          itemNoticeNumber, recyclerNotice, textCategoryNotice, textExtraNotice, textNoticeFirst);
    }
    // id holds the first id whose lookup failed, because each assignment comes before its check
    // and the block is left right after that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
