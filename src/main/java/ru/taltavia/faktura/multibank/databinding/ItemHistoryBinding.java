/*
 * Binds the item_history layout, a FrameLayout root, to twelve typed fields: amount, text and icon
 * views, a divider, a ConstraintLayout named swipeableContent, and an included block. inflate
 * creates the layout and hands its root to bind, which looks up every child in a fixed order and
 * builds the object only when all are present. The include entry is an included layout, so it is
 * exposed as a nested BlockBonusListBinding and its own views are resolved by that class. A
 * missing view makes bind throw with the view's resource name instead of returning.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SumTextView amount;

  @NonNull
  public final RobotoTextView bottom;

  @NonNull
  public final TextView categoryOperation;

  /**
   * The field name follows the comment_histori id exactly as it is spelled in the layout.
   */
  @NonNull
  public final TextView commentHistori;

  /**
   * Typed only as View; its id is taken from com.warkiz.widget.R.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final ImageView fonIconHistory;

  @NonNull
  public final FrameLayout frameIconItemHistory;

  @NonNull
  public final PfmImageView icon;

  /**
   * A nested binding for the included layout, not a view; its children are reached through it.
   */
  @NonNull
  public final BlockBonusListBinding include;

  /**
   * A ConstraintLayout child of the root that groups part of the row's content, distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout swipeableContent;

  @NonNull
  public final HideEmptyTextView top;

  private ItemHistoryBinding(@NonNull FrameLayout rootView, @NonNull SumTextView amount,
      @NonNull RobotoTextView bottom, @NonNull TextView categoryOperation,
      @NonNull TextView commentHistori, @NonNull View divider, @NonNull ImageView featureIcon,
      @NonNull ImageView fonIconHistory, @NonNull FrameLayout frameIconItemHistory,
      @NonNull PfmImageView icon, @NonNull BlockBonusListBinding include,
      @NonNull ConstraintLayout swipeableContent, @NonNull HideEmptyTextView top) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottom = bottom;
    this.categoryOperation = categoryOperation;
    this.commentHistori = commentHistori;
    this.divider = divider;
    this.featureIcon = featureIcon;
    this.fonIconHistory = fonIconHistory;
    this.frameIconItemHistory = frameIconItemHistory;
    this.icon = icon;
    this.include = include;
    this.swipeableContent = swipeableContent;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's FrameLayout, which bind casts.
    // The parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each of the twelve lookups, so the first null leaves it naming that view.
      // For example, if fon_icon_history is missing, the six earlier views were found and the
      // message names fon_icon_history.
      id = R.id.amount;
      SumTextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottom;
      RobotoTextView bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.category_operation;
      TextView categoryOperation = rootView.findViewById(id);
      if (categoryOperation == null) {
        break missingId;
      }

      id = R.id.comment_histori;
      TextView commentHistori = rootView.findViewById(id);
      if (commentHistori == null) {
        break missingId;
      }

      // The divider id belongs to the com.warkiz.widget library's R class; findViewById succeeds
      // only if the layout's divider uses that same int value.
      id = com.warkiz.widget.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feature_icon;
      ImageView featureIcon = rootView.findViewById(id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.fon_icon_history;
      ImageView fonIconHistory = rootView.findViewById(id);
      if (fonIconHistory == null) {
        break missingId;
      }

      id = R.id.frame_icon_item_history;
      FrameLayout frameIconItemHistory = rootView.findViewById(id);
      if (frameIconItemHistory == null) {
        break missingId;
      }

      id = R.id.icon;
      PfmImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because it is the root of an included layout, which
      // BlockBonusListBinding.bind then wraps.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The included block is bound here, before swipeable_content and top are checked.
      BlockBonusListBinding binding_include = BlockBonusListBinding.bind(include);

      id = R.id.swipeable_content;
      ConstraintLayout swipeableContent = rootView.findViewById(id);
      if (swipeableContent == null) {
        break missingId;
      }

      id = R.id.top;
      HideEmptyTextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new ItemHistoryBinding((FrameLayout) rootView, amount, bottom, categoryOperation,
          commentHistori, divider, featureIcon, fonIconHistory, frameIconItemHistory, icon,
          binding_include, swipeableContent, top);
    }
    // getResourceName turns the id left by the failing step into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
