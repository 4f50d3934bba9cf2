/*
 * Binds the charge-subscription layout, whose root is a CoordinatorLayout, to twelve typed child
 * fields. inflate builds the tree from R.layout.fragment_charge_subscription and passes the root
 * to bind. bind finds each child by id in a fixed order and either returns a fully filled binding
 * or throws naming the first id it could not find. The ids come from two R classes, this module's
 * and ru.taltavia.faktura.vitabank.R, and each view must carry the exact integer its lookup uses.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentChargeSubscriptionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to CoordinatorLayout, so a tree
   * with another root type fails with ClassCastException after all child lookups have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final RecyclerView chargeRecycler;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final ImageView iconCardPay;

  /**
   * Found by id like the other children, and cast to MotionLayout while the root is a
   * CoordinatorLayout, so on success this is a descendant and not the root.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView subTitlePay;

  @NonNull
  public final TextView titlePay;

  private FragmentChargeSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView cardPay,
      @NonNull RecyclerView chargeRecycler, @NonNull FrameLayout content,
      @NonNull ImageView decoratorPay, @NonNull ImageView iconCardPay,
      @NonNull MotionLayout motionLayout, @NonNull ImageButton payBackButton,
      @NonNull FrameLayout payCardFrame, @NonNull NestedScrollView scroll,
      @NonNull TextView subTitlePay, @NonNull TextView titlePay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardPay = cardPay;
    this.chargeRecycler = chargeRecycler;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.iconCardPay = iconCardPay;
    this.motionLayout = motionLayout;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.scroll = scroll;
    this.subTitlePay = subTitlePay;
    this.titlePay = titlePay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root rather than parent; any attach
    // is done below, and bind still works on the new root.
    View root = inflater.inflate(R.layout.fragment_charge_subscription, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeSubscriptionBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it is the id reported in the exception.
    int id;
    // Every break leaves this block and falls through to the throw below; only the final return
    // skips it.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = (ImageView) rootView.findViewById(id);
      if (cardPay == null) {
        break missingId;
      }

      // This id is read from ru.taltavia.faktura.vitabank.R, not the module R imported above.
      // findViewById only compares integers, so the view in the layout must have this exact value,
      // and the same holds for the other vitabank ids below.
      id = ru.taltavia.faktura.vitabank.R.id.charge_recycler;
      RecyclerView chargeRecycler = (RecyclerView) rootView.findViewById(id);
      if (chargeRecycler == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = (ImageView) rootView.findViewById(id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.icon_card_pay;
      ImageView iconCardPay = (ImageView) rootView.findViewById(id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = (MotionLayout) rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.payBackButton;
      ImageButton payBackButton = (ImageButton) rootView.findViewById(id);
      if (payBackButton == null) {
        break missingId;
      }

      id = R.id.pay_card_frame;
      FrameLayout payCardFrame = (FrameLayout) rootView.findViewById(id);
      if (payCardFrame == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.sub_title_pay;
      TextView subTitlePay = (TextView) rootView.findViewById(id);
      if (subTitlePay == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.title_pay;
      TextView titlePay = (TextView) rootView.findViewById(id);
      if (titlePay == null) {
        break missingId;
      }

      // The views are passed positionally in the constructor's parameter order, so reordering one
      // side and not the other either fails to compile or, where types match, puts views into the
      // wrong fields.
      return new FragmentChargeSubscriptionBinding((CoordinatorLayout) rootView, appBar, cardPay,
          chargeRecycler, content, decoratorPay, iconCardPay, motionLayout, payBackButton,
          payCardFrame, scroll, subTitlePay, titlePay);
    }
    // The name is built from rootView's resources, so a missing title_pay yields a message ending
    // in id/title_pay after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
