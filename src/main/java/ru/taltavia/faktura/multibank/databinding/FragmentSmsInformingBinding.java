/*
 * Binds the views of the fragment_sms_informing layout, a RelativeLayout root, to typed public
 * fields for callers. These include rate plan texts, action buttons, an icon area, a progress
 * frame and a MaskControl phone input. One field is itself a binding: the view under
 * smsInformationCard is passed to ItemAccountBinding.bind, and the result is stored, so that
 * card's children are reached through it. The inflate overloads inflate the layout and delegate to
 * bind. bind checks seventeen ids in a fixed order and throws at the first one missing, so every
 * field of a returned binding is non-null. The root is cast last, inside the constructor call.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;

@SuppressWarnings({"PMD.ExcessiveImports", "PMD.ClassNamingConventions", "PMD.ClassNamingConventions"})
public final class FragmentSmsInformingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView ratePlanDescription;

  @NonNull
  public final TextView ratePlanPrice;

  @NonNull
  public final TextView ratePlanTitle;

  @NonNull
  public final FrameLayout smsCardContainer;

  @NonNull
  public final AppCompatButton smsChangeRatePlanButton;

  @NonNull
  public final AppCompatButton smsDisableRatePlanButton;

  @NonNull
  public final RelativeLayout smsIconContainer;

  @NonNull
  public final ImageView smsIconContainerBackground;

  @NonNull
  public final ImageView smsIconDone;

  @NonNull
  public final ImageButton smsInformationBackButton;

  @NonNull
  public final ItemAccountBinding smsInformationCard;

  @NonNull
  public final FrameLayout smsInformationProgressFrame;

  @NonNull
  public final TextView smsInformationTitle;

  @NonNull
  public final MaskControl smsPhoneNumberControl;

  @NonNull
  public final CardView smsRatePlanCardView;

  @NonNull
  public final Toolbar toolbar;

  // Private, so only bind creates instances, after all seventeen lookups and the nested bind
  // succeeded.
  private FragmentSmsInformingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView ratePlanDescription,
      @NonNull TextView ratePlanPrice, @NonNull TextView ratePlanTitle,
      @NonNull FrameLayout smsCardContainer, @NonNull AppCompatButton smsChangeRatePlanButton,
      @NonNull AppCompatButton smsDisableRatePlanButton,
      @NonNull RelativeLayout smsIconContainer, @NonNull ImageView smsIconContainerBackground,
      @NonNull ImageView smsIconDone, @NonNull ImageButton smsInformationBackButton,
      @NonNull ItemAccountBinding smsInformationCard,
      @NonNull FrameLayout smsInformationProgressFrame, @NonNull TextView smsInformationTitle,
      @NonNull MaskControl smsPhoneNumberControl, @NonNull CardView smsRatePlanCardView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ratePlanDescription = ratePlanDescription;
    this.ratePlanPrice = ratePlanPrice;
    this.ratePlanTitle = ratePlanTitle;
    this.smsCardContainer = smsCardContainer;
    this.smsChangeRatePlanButton = smsChangeRatePlanButton;
    this.smsDisableRatePlanButton = smsDisableRatePlanButton;
    this.smsIconContainer = smsIconContainer;
    this.smsIconContainerBackground = smsIconContainerBackground;
    this.smsIconDone = smsIconDone;
    this.smsInformationBackButton = smsInformationBackButton;
    this.smsInformationCard = smsInformationCard;
    this.smsInformationProgressFrame = smsInformationProgressFrame;
    this.smsInformationTitle = smsInformationTitle;
    this.smsPhoneNumberControl = smsPhoneNumberControl;
    this.smsRatePlanCardView = smsRatePlanCardView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsInformingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsInformingBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressWarnings("PMD.UseObjectForClearerAPI") @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root, not the parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sms_informing, parent, false);
    // attachToParent true with a null parent fails here, after the layout was already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsInformingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The check order sets which id is reported. If smsIconDone were the first absent view, the
      // nine lookups before it would have succeeded and the message would name smsIconDone.
      id = R.id.appBar;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ratePlanDescription;
      // ratePlanDescription, ratePlanPrice and ratePlanTitle are three separate checks; any one
      // missing stops bind on its own id.
      TextView ratePlanDescription = rootView.findViewById(R.id.ratePlanDescription);
      if (ratePlanDescription == null) {
        break missingId;
      }

      id = R.id.ratePlanPrice;
      TextView ratePlanPrice = rootView.findViewById(R.id.ratePlanPrice);
      if (ratePlanPrice == null) {
        break missingId;
      }

      id = R.id.ratePlanTitle;
      TextView ratePlanTitle = rootView.findViewById(R.id.ratePlanTitle);
      if (ratePlanTitle == null) {
        break missingId;
      }

      id = R.id.smsCardContainer;
      FrameLayout smsCardContainer = rootView.findViewById(R.id.smsCardContainer);
      if (smsCardContainer == null) {
        break missingId;
      }

      id = R.id.smsChangeRatePlanButton;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppCompatButton smsChangeRatePlanButton = rootView.findViewById(R.id.smsChangeRatePlanButton);
      if (smsChangeRatePlanButton == null) {
        break missingId;
      }

      id = R.id.smsDisableRatePlanButton;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      AppCompatButton smsDisableRatePlanButton = rootView.findViewById(R.id.smsDisableRatePlanButton);
      if (smsDisableRatePlanButton == null) {
        break missingId;
      }

      id = R.id.smsIconContainer;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      RelativeLayout smsIconContainer = rootView.findViewById(R.id.smsIconContainer);
      if (smsIconContainer == null) {
        break missingId;
      }

      id = R.id.smsIconContainerBackground;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageView smsIconContainerBackground = rootView.findViewById(R.id.smsIconContainerBackground);
      if (smsIconContainerBackground == null) {
        break missingId;
      }

      id = R.id.smsIconDone;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageView smsIconDone = rootView.findViewById(R.id.smsIconDone);
      if (smsIconDone == null) {
        break missingId;
      }

      id = R.id.smsInformationBackButton;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      ImageButton smsInformationBackButton = rootView.findViewById(R.id.smsInformationBackButton);
      if (smsInformationBackButton == null) {
        break missingId;
      }

      id = R.id.smsInformationCard;
      // Kept as a plain View because it is not stored directly; its type matters only to the
      // nested bind below.
      View smsInformationCard = rootView.findViewById(R.id.smsInformationCard);
      if (smsInformationCard == null) {
        break missingId;
      }
      // Runs only after the null check. Any exception ItemAccountBinding.bind throws is not caught
      // here, so it leaves this method as is rather than as the missing-id message built below.
      ItemAccountBinding bindingsmsInformationCard = ItemAccountBinding.bind(smsInformationCard);

      // id moves on only once the nested bind has returned, so a later failure never reports
      // smsInformationCard.
      id = R.id.smsInformationProgressFrame;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      FrameLayout smsInformationProgressFrame = rootView.findViewById(R.id.smsInformationProgressFrame);
      if (smsInformationProgressFrame == null) {
        break missingId;
      }

      id = R.id.smsInformationTitle;
      TextView smsInformationTitle = rootView.findViewById(R.id.smsInformationTitle);
      if (smsInformationTitle == null) {
        break missingId;
      }

      id = R.id.smsPhoneNumberControl;
      // Same pattern as the other lookups: null breaks out with this id set.
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      MaskControl smsPhoneNumberControl = rootView.findViewById(R.id.smsPhoneNumberControl);
      if (smsPhoneNumberControl == null) {
        break missingId;
      }

      id = R.id.smsRatePlanCardView;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      CardView smsRatePlanCardView = rootView.findViewById(R.id.smsRatePlanCardView);
      if (smsRatePlanCardView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      @SuppressWarnings("PMD.SimplifyBooleanReturns")
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // All seventeen lookups and the nested bind passed; the root is cast here, so a
      // non-RelativeLayout root throws ClassCastException at this point.
      return new FragmentSmsInformingBinding((RelativeLayout) rootView, appBar, ratePlanDescription,
          ratePlanPrice, ratePlanTitle, smsCardContainer, smsChangeRatePlanButton,
          smsDisableRatePlanButton, smsIconContainer, smsIconContainerBackground, smsIconDone,
          smsInformationBackButton, bindingsmsInformationCard, smsInformationProgressFrame,
          smsInformationTitle, smsPhoneNumberControl, smsRatePlanCardView, toolbar);
    }
    // The break always comes right after id was set to the failed lookup, so the name matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
