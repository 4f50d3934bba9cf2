/*
 * Gives typed access to the eleven required views of the fragment_promo_item layout, among them a
 * KonfettiView and the project's SumTextView. Either inflate overload builds the tree and hands it
 * to bind. bind searches by id in declaration order and returns a binding only when nothing is
 * missing; otherwise it throws a NullPointerException naming the first missing id. The binding
 * keeps no other state: its fields are fixed at construction and point into the tree returned by
 * getRoot.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.dionsegijn.konfetti.KonfettiView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentPromoItemBinding implements ViewBinding {
  /**
   * Also a ConstraintLayout, like promoItemFragmentAgreementBox, but this one is the whole tree's
   * top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promoItemBox;

  @NonNull
  public final ImageView promoItemBoxCap;

  /**
   * A nested ConstraintLayout inside the root; it shares its type with rootView, so the two are
   * told apart only by field.
   */
  @NonNull
  public final ConstraintLayout promoItemFragmentAgreementBox;

  @NonNull
  public final TextView promoItemFragmentAgreementText;

  @NonNull
  public final SumTextView promoItemFragmentAmount;

  @NonNull
  public final AppCompatButton promoItemFragmentButton;

  @NonNull
  public final CheckBox promoItemFragmentCheckBox;

  @NonNull
  public final TextView promoItemFragmentName;

  @NonNull
  public final TextView promoItemFragmentText;

  @NonNull
  public final ImageView promoItemIcon;

  /**
   * Stored like any other view; bind neither starts nor configures it.
   */
  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * Only bind calls this, and only after checking all eleven views, so no argument is ever null
   * here.
   */
  private FragmentPromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView promoItemBox, @NonNull ImageView promoItemBoxCap,
      @NonNull ConstraintLayout promoItemFragmentAgreementBox,
      @NonNull TextView promoItemFragmentAgreementText,
      @NonNull SumTextView promoItemFragmentAmount,
      @NonNull AppCompatButton promoItemFragmentButton,
      @NonNull CheckBox promoItemFragmentCheckBox, @NonNull TextView promoItemFragmentName,
      @NonNull TextView promoItemFragmentText, @NonNull ImageView promoItemIcon,
      @NonNull KonfettiView viewKonfetti) {
    this.rootView = rootView;
    this.promoItemBox = promoItemBox;
    this.promoItemBoxCap = promoItemBoxCap;
    this.promoItemFragmentAgreementBox = promoItemFragmentAgreementBox;
    this.promoItemFragmentAgreementText = promoItemFragmentAgreementText;
    this.promoItemFragmentAmount = promoItemFragmentAmount;
    this.promoItemFragmentButton = promoItemFragmentButton;
    this.promoItemFragmentCheckBox = promoItemFragmentCheckBox;
    this.promoItemFragmentName = promoItemFragmentName;
    this.promoItemFragmentText = promoItemFragmentText;
    this.promoItemIcon = promoItemIcon;
    this.viewKonfetti = viewKonfetti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form of the overload below; the root is neither attached nor given container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned View is the promo layout's own root, which bind
    // needs as its starting point.
    View root = inflater.inflate(R.layout.fragment_promo_item, parent, false);
    // The caller's flag is honoured here instead, after inflation; a true flag with a null parent
    // cannot be served.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The top view must be a ConstraintLayout, because it is cast to that type when the binding is
   * built.
   */
  @NonNull
  public static FragmentPromoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break in this block lands on the throw below, carrying the id of the view that failed.
    missingId: {
      id = R.id.promoItemBox;
      ImageView promoItemBox = rootView.findViewById(id);
      if (promoItemBox == null) {
        break missingId;
      }

      id = R.id.promoItemBoxCap;
      ImageView promoItemBoxCap = rootView.findViewById(id);
      if (promoItemBoxCap == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentAgreementBox;
      ConstraintLayout promoItemFragmentAgreementBox = rootView.findViewById(id);
      if (promoItemFragmentAgreementBox == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentAgreementText;
      TextView promoItemFragmentAgreementText = rootView.findViewById(id);
      if (promoItemFragmentAgreementText == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentAmount;
      // findViewById is generic, so the cast to SumTextView happens at this assignment; a view of
      // another class under this id throws ClassCastException, not the missing-view error.
      SumTextView promoItemFragmentAmount = rootView.findViewById(id);
      if (promoItemFragmentAmount == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentButton;
      AppCompatButton promoItemFragmentButton = rootView.findViewById(id);
      if (promoItemFragmentButton == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentCheckBox;
      CheckBox promoItemFragmentCheckBox = rootView.findViewById(id);
      if (promoItemFragmentCheckBox == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentName;
      TextView promoItemFragmentName = rootView.findViewById(id);
      if (promoItemFragmentName == null) {
        break missingId;
      }

      id = R.id.promoItemFragmentText;
      TextView promoItemFragmentText = rootView.findViewById(id);
      if (promoItemFragmentText == null) {
        break missingId;
      }

      id = R.id.promoItemIcon;
      ImageView promoItemIcon = rootView.findViewById(id);
      if (promoItemIcon == null) {
        break missingId;
      }

      id = R.id.viewKonfetti;
      // Last lookup, so a missing KonfettiView is reported only when all ten earlier views were
      // found.
      KonfettiView viewKonfetti = rootView.findViewById(id);
      if (viewKonfetti == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast fails with
      // ClassCastException for a non-ConstraintLayout root.
      return new FragmentPromoItemBinding((ConstraintLayout) rootView, promoItemBox,
          promoItemBoxCap, promoItemFragmentAgreementBox, promoItemFragmentAgreementText,
          promoItemFragmentAmount, promoItemFragmentButton, promoItemFragmentCheckBox,
          promoItemFragmentName, promoItemFragmentText, promoItemIcon, viewKonfetti);
    }
    // id holds the failed lookup's id, and getResourceName gives its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
