/*
 * Binds the card info layout's back button, list and name text to typed fields, with the root
 * ConstraintLayout also serving as the content field. Either inflate overload inflates the layout
 * and hands its root to bind. bind looks up the three children in order and builds the instance,
 * or throws a NullPointerException that names the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cardCreditInfoBackButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerCardCreditInfo;

  @NonNull
  public final TextView textName;

  /**
   * Private, so only bind builds instances, passing the same root object both as rootView and as
   * content.
   */
  private FragmentCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cardCreditInfoBackButton, @NonNull ConstraintLayout content,
      @NonNull RecyclerView recyclerCardCreditInfo, @NonNull TextView textName) {
    this.rootView = rootView;
    this.cardCreditInfoBackButton = cardCreditInfoBackButton;
    this.content = content;
    this.recyclerCardCreditInfo = recyclerCardCreditInfo;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached and gets no parent-based layout params.
   */
  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the addView call below dereferences
   * it.
   */
  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks straight to the throw after this block, skipping the rest.
    missingId: {
      id = ru.taltavia.faktura.vitabank.R.id.card_credit_info_back_button;
      ImageButton cardCreditInfoBackButton = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.card_credit_info_back_button);
      if (cardCreditInfoBackButton == null) {
        break missingId;
      }

      // content is the root itself, not a lookup. It cannot be missing, so id is left unchanged
      // and no null check follows.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ru.taltavia.faktura.vitabank.R.id.recycler_card_credit_info;
      RecyclerView recyclerCardCreditInfo = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.recycler_card_credit_info);
      if (recyclerCardCreditInfo == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.text_name;
      TextView textName = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.text_name);
      if (textName == null) {
        break missingId;
      }

      return new FragmentCardInfoBinding((ConstraintLayout) rootView, cardCreditInfoBackButton,
          content, recyclerCardCreditInfo, textName);
    }
    // Example: if text_name is absent, id holds that constant from the last assignment, and the
    // message ends in its package:id/text_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
