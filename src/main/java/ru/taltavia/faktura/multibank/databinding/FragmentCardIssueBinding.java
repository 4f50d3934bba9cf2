/*
 * Binds the card issue layout, rooted at a CoordinatorLayout, to twenty-three typed child fields
 * covering the app bar, the motion and card images, the form, the scroll area and the buttons.
 * Control goes from either inflate overload into bind. bind looks up each child by id in a fixed
 * order, records the id before each lookup, and on the first null jumps out to throw a
 * NullPointerException with that id's resource name. Only when every lookup succeeds does it cast
 * the root and call the private constructor. Several field names match those in the change-PIN
 * binding but expect different view classes here.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Each instance wraps one inflated tree, and its final fields keep pointing at the views found by
 * bind.
 */
public final class FragmentCardIssueBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AccountsControl accountFromFragmentForm;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final HideEmptyTextView bottomBlock;

  /**
   * Declared as Button, so an AppCompatButton, which is a Button subclass, would also satisfy this
   * field.
   */
  @NonNull
  public final Button btn;

  @NonNull
  public final CardView cardNewProduct;

  @NonNull
  public final ImageView cardPay;

  /**
   * FrameLayout here, while the change-PIN binding expects content to be a RelativeLayout; the
   * same id name maps to different classes per layout.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final FrameLayout noPaddingContainer;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  /**
   * NestedScrollView here, not the ExtendScrollView the change-PIN binding expects. If the view
   * with this id is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subTitlePay;

  @NonNull
  public final ImageButton templateEdit;

  @NonNull
  public final TextView titlePay;

  @NonNull
  public final HideEmptyTextView topBlock;

  @NonNull
  public final Space topSpace;

  /**
   * Private, so the only instances come from bind after all twenty-three lookups have passed.
   */
  private FragmentCardIssueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AccountsControl accountFromFragmentForm, @NonNull AppBarLayout appBar,
      @NonNull ImageView blur, @NonNull HideEmptyTextView bottomBlock, @NonNull Button btn,
      @NonNull CardView cardNewProduct, @NonNull ImageView cardPay, @NonNull FrameLayout content,
      @NonNull ImageView decoratorPay, @NonNull FreeDocFormLayout formLayout,
      @NonNull ImageView iconCardPay, @NonNull ImageView image, @NonNull MotionLayout motionLayout,
      @NonNull FrameLayout noPaddingContainer, @NonNull ImageButton payBackButton,
      @NonNull FrameLayout payCardFrame, @NonNull NestedScrollView scroll, @NonNull Space space,
      @NonNull TextView subTitlePay, @NonNull ImageButton templateEdit, @NonNull TextView titlePay,
      @NonNull HideEmptyTextView topBlock, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountFromFragmentForm = accountFromFragmentForm;
    this.appBar = appBar;
    this.blur = blur;
    this.bottomBlock = bottomBlock;
    this.btn = btn;
    this.cardNewProduct = cardNewProduct;
    this.cardPay = cardPay;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.formLayout = formLayout;
    this.iconCardPay = iconCardPay;
    this.image = image;
    this.motionLayout = motionLayout;
    this.noPaddingContainer = noPaddingContainer;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.scroll = scroll;
    this.space = space;
    this.subTitlePay = subTitlePay;
    this.templateEdit = templateEdit;
    this.titlePay = titlePay;
    this.topBlock = topBlock;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and gets no parent-based layout params.
   */
  @NonNull
  public static FragmentCardIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentCardIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's CoordinatorLayout root instead of the parent,
    // so bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_card_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants; any view previously inflated from this layout is
   * accepted.
   */
  @NonNull
  public static FragmentCardIssueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips every remaining lookup and goes to the throw, with id
    // naming the view that was missing.
    missingId: {
      id = R.id.account_from_fragment_form;
      AccountsControl accountFromFragmentForm = rootView.findViewById(R.id.account_from_fragment_form);
      if (accountFromFragmentForm == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      // Ids from the second R class are both recorded and searched with the same constant, so
      // error messages stay accurate.
      id = ru.taltavia.faktura.vitabank.R.id.blur;
      ImageView blur = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.blur);
      if (blur == null) {
        break missingId;
      }

      id = R.id.bottom_block;
      HideEmptyTextView bottomBlock = rootView.findViewById(R.id.bottom_block);
      if (bottomBlock == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.btn;
      Button btn = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.btn);
      if (btn == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.card_new_product;
      CardView cardNewProduct = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.card_new_product);
      if (cardNewProduct == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = rootView.findViewById(R.id.card_pay);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = rootView.findViewById(R.id.decorator_pay);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = rootView.findViewById(R.id.form_layout);
      if (formLayout == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.icon_card_pay;
      ImageView iconCardPay = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.icon_card_pay);
      if (iconCardPay == null) {
        break missingId;
      }

      // This id is declared in the com.airbnb.lottie library's R class. findViewById returns the
      // first view in the tree that carries it, so the field binds to whichever such view comes
      // first.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(com.airbnb.lottie.R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      // The lookup assigns to MotionLayout, so a view with this id of any other class fails with
      // ClassCastException rather than the missing-view error.
      MotionLayout motionLayout = rootView.findViewById(R.id.motion_layout);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.no_padding_container;
      FrameLayout noPaddingContainer = rootView.findViewById(R.id.no_padding_container);
      if (noPaddingContainer == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.payBackButton;
      ImageButton payBackButton = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.payBackButton);
      if (payBackButton == null) {
        break missingId;
      }

      id = R.id.pay_card_frame;
      FrameLayout payCardFrame = rootView.findViewById(R.id.pay_card_frame);
      if (payCardFrame == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.sub_title_pay;
      TextView subTitlePay = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.sub_title_pay);
      if (subTitlePay == null) {
        break missingId;
      }

      id = R.id.template_edit;
      ImageButton templateEdit = rootView.findViewById(R.id.template_edit);
      if (templateEdit == null) {
        break missingId;
      }

      id = ru.taltavia.faktura.vitabank.R.id.title_pay;
      TextView titlePay = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.title_pay);
      if (titlePay == null) {
        break missingId;
      }

      id = R.id.top_block;
      HideEmptyTextView topBlock = rootView.findViewById(R.id.top_block);
      if (topBlock == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(R.id.top_space);
      if (topSpace == null) {
        break missingId;
      }

      // The root cast runs last, so a non-CoordinatorLayout root fails here only after all
      // children were found.
      return new FragmentCardIssueBinding((CoordinatorLayout) rootView, accountFromFragmentForm,
          appBar, blur, bottomBlock, btn, cardNewProduct, cardPay, content, decoratorPay,
          formLayout, iconCardPay, image, motionLayout, noPaddingContainer, payBackButton,
          payCardFrame, scroll, space, subTitlePay, templateEdit, titlePay, topBlock, topSpace);
    }
    // Example: if template_edit is absent, id holds R.id.template_edit, the lookups for title_pay,
    // top_block and top_space are skipped, and the message carries its package:id/template_edit
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
