/*
 * Binds the item_single row: a ConstraintLayout root with nineteen required children, one of which
 * is the included block_bonus layout, held as its own nested binding. Both inflate overloads end
 * in bind. bind looks up the children in a fixed order and stops at the first one that is absent,
 * throwing NullPointerException with that view's resource name. Only when every lookup succeeds
 * does it call the private constructor, so every public field of a returned instance is non-null.
 * ItemSingleWithActionsBinding reuses this bind for its swipeable_content child, so changes to the
 * lookups here affect that binding too.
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
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountMarginTop;

  /**
   * Nested binding for the block_bonus child, so the views inside it are reached through this
   * field rather than directly on this class.
   */
  @NonNull
  public final BlockBonusBinding blockBonus;

  @NonNull
  public final ImageView cardStatusImage;

  @NonNull
  public final CardView iconProductCard;

  @NonNull
  public final TextView itemSingleNextDate;

  @NonNull
  public final TextView itemSingleNextPayment;

  @NonNull
  public final TextView itemSingleStatusProductText;

  @NonNull
  public final TextView leftBottom;

  @NonNull
  public final View leftBottomMargin;

  @NonNull
  public final TextView leftTop;

  @NonNull
  public final ImageView limitAccountSign;

  /**
   * Typed as HideEmptyImageView, so the layout must use that class for the logo ID or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final HideEmptyImageView logo;

  @NonNull
  public final ImageView logoCardType;

  /**
   * The four margin fields and accountMarginTop are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View marginLogoBottom;

  @NonNull
  public final View marginLogoTop1;

  @NonNull
  public final View marginLogoTop16;

  @NonNull
  public final View marginLogoTop4;

  /**
   * Typed as SumTextView, so the view with the right_top ID must be of that class.
   */
  @NonNull
  public final SumTextView rightTop;

  @NonNull
  public final ImageView topDivider;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Adding a view
   * means adding a field, a parameter here, a lookup block in bind and an argument in its
   * constructor call, with the parameter and argument orders matching.
   */
  private ItemSingleBinding(@NonNull ConstraintLayout rootView, @NonNull View accountMarginTop,
      @NonNull BlockBonusBinding blockBonus, @NonNull ImageView cardStatusImage,
      @NonNull CardView iconProductCard, @NonNull TextView itemSingleNextDate,
      @NonNull TextView itemSingleNextPayment, @NonNull TextView itemSingleStatusProductText,
      @NonNull TextView leftBottom, @NonNull View leftBottomMargin, @NonNull TextView leftTop,
      @NonNull ImageView limitAccountSign, @NonNull HideEmptyImageView logo,
      @NonNull ImageView logoCardType, @NonNull View marginLogoBottom,
      @NonNull View marginLogoTop1, @NonNull View marginLogoTop16, @NonNull View marginLogoTop4,
      @NonNull SumTextView rightTop, @NonNull ImageView topDivider) {
    this.rootView = rootView;
    this.accountMarginTop = accountMarginTop;
    this.blockBonus = blockBonus;
    this.cardStatusImage = cardStatusImage;
    this.iconProductCard = iconProductCard;
    this.itemSingleNextDate = itemSingleNextDate;
    this.itemSingleNextPayment = itemSingleNextPayment;
    this.itemSingleStatusProductText = itemSingleStatusProductText;
    this.leftBottom = leftBottom;
    this.leftBottomMargin = leftBottomMargin;
    this.leftTop = leftTop;
    this.limitAccountSign = limitAccountSign;
    this.logo = logo;
    this.logoCardType = logoCardType;
    this.marginLogoBottom = marginLogoBottom;
    this.marginLogoTop1 = marginLogoTop1;
    this.marginLogoTop16 = marginLogoTop16;
    this.marginLogoTop4 = marginLogoTop4;
    this.rightTop = rightTop;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static ItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attachToRoot stays false so the returned view
    // is the row's root, not the parent.
    View root = inflater.inflate(R.layout.item_single, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleBinding bind(@NonNull View rootView) {
    // id is assigned only on the paths that break out of missingId. The success path returns
    // inside the block, so the code after it runs only when a view is missing.
    int id;
    missingId: {
      View accountMarginTop = rootView.findViewById(R.id.account_margin_top);
      if (accountMarginTop == null) {
        id = R.id.account_margin_top;
        break missingId;
      }
      // block_bonus is first fetched as a plain View so its absence is reported like any other
      // missing child. Only after that check is it handed to BlockBonusBinding.bind.
      View blockBonus = rootView.findViewById(R.id.block_bonus);
      if (blockBonus == null) {
        id = R.id.block_bonus;
        break missingId;
      }
      // BlockBonusBinding.bind runs before the remaining lookups here, so a failure inside
      // block_bonus surfaces from that call before cardStatusImage and the later views are
      // checked.
      BlockBonusBinding binding_blockBonus = BlockBonusBinding.bind(blockBonus);
      // Checks stop at the first miss. For example, if both card_status_image and top_divider were
      // absent, only card_status_image would be named in the exception.
      ImageView cardStatusImage = rootView.findViewById(R.id.card_status_image);
      if (cardStatusImage == null) {
        id = R.id.card_status_image;
        break missingId;
      }
      // Some IDs come from ru.taltavia.faktura.vitabank.R and others from the local R, so renaming an
      // ID means changing the R class that defines it too.
      CardView iconProductCard = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.icon_product_card);
      if (iconProductCard == null) {
        id = ru.taltavia.faktura.vitabank.R.id.icon_product_card;
        break missingId;
      }
      TextView itemSingleNextDate = rootView.findViewById(R.id.item_single_next_date);
      if (itemSingleNextDate == null) {
        id = R.id.item_single_next_date;
        break missingId;
      }
      TextView itemSingleNextPayment = rootView.findViewById(R.id.item_single_next_payment);
      if (itemSingleNextPayment == null) {
        id = R.id.item_single_next_payment;
        break missingId;
      }
      TextView itemSingleStatusProductText = rootView.findViewById(R.id.item_single_status_product_text);
      if (itemSingleStatusProductText == null) {
        id = R.id.item_single_status_product_text;
        break missingId;
      }
      TextView leftBottom = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.left_bottom);
      if (leftBottom == null) {
        id = ru.taltavia.faktura.vitabank.R.id.left_bottom;
        break missingId;
      }
      View leftBottomMargin = rootView.findViewById(R.id.left_bottom_margin);
      if (leftBottomMargin == null) {
        id = R.id.left_bottom_margin;
        break missingId;
      }
      TextView leftTop = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.left_top);
      if (leftTop == null) {
        id = ru.taltavia.faktura.vitabank.R.id.left_top;
        break missingId;
      }
      ImageView limitAccountSign = rootView.findViewById(R.id.limit_account_sign);
      if (limitAccountSign == null) {
        id = R.id.limit_account_sign;
        break missingId;
      }
      HideEmptyImageView logo = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.logo);
      if (logo == null) {
        id = ru.taltavia.faktura.vitabank.R.id.logo;
        break missingId;
      }
      ImageView logoCardType = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.logo_card_type);
      if (logoCardType == null) {
        id = ru.taltavia.faktura.vitabank.R.id.logo_card_type;
        break missingId;
      }
      View marginLogoBottom = rootView.findViewById(R.id.margin_logo_bottom);
      if (marginLogoBottom == null) {
        id = R.id.margin_logo_bottom;
        break missingId;
      }
      View marginLogoTop1 = rootView.findViewById(R.id.margin_logo_top_1);
      if (marginLogoTop1 == null) {
        id = R.id.margin_logo_top_1;
        break missingId;
      }
      View marginLogoTop16 = rootView.findViewById(R.id.margin_logo_top_16);
      if (marginLogoTop16 == null) {
        id = R.id.margin_logo_top_16;
        break missingId;
      }
      View marginLogoTop4 = rootView.findViewById(R.id.margin_logo_top_4);
      if (marginLogoTop4 == null) {
        id = R.id.margin_logo_top_4;
        break missingId;
      }
      // findViewById's generic return is assigned to SumTextView, so a view of another class under
      // this ID throws ClassCastException at this assignment rather than returning null.
      SumTextView rightTop = rootView.findViewById(R.id.right_top);
      if (rightTop == null) {
        id = R.id.right_top;
        break missingId;
      }
      ImageView topDivider = rootView.findViewById(R.id.top_divider);
      if (topDivider == null) {
        id = R.id.top_divider;
        break missingId;
      }
      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type. The nineteen found children follow it in the same order as the constructor
      // parameters.
      return new ItemSingleBinding((ConstraintLayout) rootView, accountMarginTop,
          binding_blockBonus, cardStatusImage, iconProductCard, itemSingleNextDate,
          itemSingleNextPayment, itemSingleStatusProductText, leftBottom, leftBottomMargin, leftTop,
          limitAccountSign, logo, logoCardType, marginLogoBottom, marginLogoTop1, marginLogoTop16,
          marginLogoTop4, rightTop, topDivider);
    }
    // Turns the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
