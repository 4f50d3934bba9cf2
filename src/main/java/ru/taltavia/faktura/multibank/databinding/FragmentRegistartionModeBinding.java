/*
 * Binds the fragment_registartion_mode layout: a FrameLayout root with a ScrollView and three
 * parallel option rows, one each for account, card and passport. Each row is a RelativeLayout with
 * an ImageView and a TextView. inflate builds the tree detached, attaches it when asked and calls
 * bind. bind resolves ten views by id in a fixed order and builds the holder only after that, so a
 * caller never gets one with fields unset. Any single missing id stops the whole bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRegistartionModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * byAccount, byCard and byPassport are looked up as separate views. The image and text views are
   * found by their own ids from the root, not as children of these fields, so the code does not
   * depend on where they sit in the tree.
   */
  @NonNull
  public final RelativeLayout byAccount;

  @NonNull
  public final RelativeLayout byCard;

  @NonNull
  public final RelativeLayout byPassport;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ImageView imageAccount;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imagePassport;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textCard;

  @NonNull
  public final TextView textPassport;

  private FragmentRegistartionModeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout byAccount, @NonNull RelativeLayout byCard,
      @NonNull RelativeLayout byPassport, @NonNull ScrollView content,
      @NonNull ImageView imageAccount, @NonNull ImageView imageCard,
      @NonNull ImageView imagePassport, @NonNull TextView textAccount, @NonNull TextView textCard,
      @NonNull TextView textPassport) {
    this.rootView = rootView;
    this.byAccount = byAccount;
    this.byCard = byCard;
    this.byPassport = byPassport;
    this.content = content;
    this.imageAccount = imageAccount;
    this.imageCard = imageCard;
    this.imagePassport = imagePassport;
    this.textAccount = textAccount;
    this.textCard = textCard;
    this.textPassport = textPassport;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistartionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistartionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attachToParent is true. So
    // parent.addView below is the only place the view joins the parent, and the returned root
    // stays the FrameLayout.
    View root = inflater.inflate(R.layout.fragment_registartion_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistartionModeBinding bind(@NonNull View rootView) {
    // Order matters for the error: if both by_card and text_card are absent, the exception names
    // by_card, because that lookup comes first.
    int id;
    missingId: {
      id = R.id.by_account;
      RelativeLayout byAccount = rootView.findViewById(id);
      if (byAccount == null) {
        break missingId;
      }

      id = R.id.by_card;
      RelativeLayout byCard = rootView.findViewById(id);
      if (byCard == null) {
        break missingId;
      }

      id = R.id.by_passport;
      RelativeLayout byPassport = rootView.findViewById(id);
      if (byPassport == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_account;
      ImageView imageAccount = rootView.findViewById(id);
      if (imageAccount == null) {
        break missingId;
      }

      id = R.id.image_card;
      ImageView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_passport;
      ImageView imagePassport = rootView.findViewById(id);
      if (imagePassport == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = rootView.findViewById(id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_card;
      TextView textCard = rootView.findViewById(id);
      if (textCard == null) {
        break missingId;
      }

      id = R.id.text_passport;
      TextView textPassport = rootView.findViewById(id);
      if (textPassport == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly. Several share a type, so swapping two of
      // the same type would still compile but bind the wrong views.
      return new FragmentRegistartionModeBinding((FrameLayout) rootView, byAccount, byCard,
          byPassport, content, imageAccount, imageCard, imagePassport, textAccount, textCard,
          textPassport);
    }
    // Reached only through a break, when id holds the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
